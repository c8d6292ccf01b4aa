// Stand-in for MoPub's interstitial: no ad server answers, so each load reports a failure to the
// listener set when the answer arrives, posted on the main looper (MISSING_AD_UNIT_ID for an empty
// unit, NO_FILL otherwise); nothing is ever ready, so show shows nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String mAdUnitId;
	private InterstitialAdListener mListener;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void load() {
		final MoPubErrorCode code = MoPubErrorCode.forUnit(mAdUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onInterstitialFailed(MoPubInterstitial.this, code);
				}
			}
		});
	}

	/** A destroyed interstitial tells its listener nothing more. */
	public void destroy() {
		mListener = null;
	}

	/** No ad ever loads here. */
	public boolean isReady() {
		return false;
	}

	/** Shows the loaded ad; returns whether one was shown. */
	public boolean show() {
		return isReady();
	}
}
