// Stand-in for MoPub's banner view: no ad server answers, so each load reports a failure to the
// listener set when the answer arrives, posted on the main looper (MISSING_AD_UNIT_ID for an empty
// unit, NO_FILL otherwise). A destroyed view answers nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
		void onBannerClicked(MoPubView banner);
		void onBannerExpanded(MoPubView banner);
		void onBannerCollapsed(MoPubView banner);
	}

	private String mAdUnitId;
	private BannerAdListener mListener;
	private boolean mDestroyed;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		if (mDestroyed) {
			return;
		}
		final MoPubErrorCode code = MoPubErrorCode.forUnit(mAdUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mDestroyed && mListener != null) {
					mListener.onBannerFailed(MoPubView.this, code);
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
		mListener = null;
		removeAllViews();
	}
}
