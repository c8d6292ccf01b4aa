/*
 * Keeps one shared interstitial that loads and shows itself. createMopubFull builds and loads it
 * on the UI thread, and onInterstitialLoaded shows it as soon as it is ready and sets isShowing. A
 * dismissal or failure goes through changeState, which clears isShowing later from a one-shot
 * engine timer rather than at once.
 */
package com.selratra.android_mybeautyspa.mopub;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.utils.TargetSelector;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener
{
	private MoPubInterstitial mInterstitial;

	private static MoPubViewFull mopubFull = new MoPubViewFull();
	
	
	public boolean isShowing = false;
	
	private MoPubViewFull(){}
	public static MoPubViewFull getInstance()
	{
		return mopubFull;
	}
	public void createMopubFull(final Activity ac)
	{
		// A call made while isShowing is set only clears the flag and builds no new ad.
		if(isShowing)
		{
			isShowing = false;
		}
		else
		{
			Log.e("", "");
			ac.runOnUiThread(new Runnable(){
				@Override
				public void run() {			
					if(mInterstitial != null) mInterstitial.destroy();
					mInterstitial = new MoPubInterstitial(ac, AdConfig.getAdFull(ac));
					mInterstitial.load();
					mInterstitial.setInterstitialAdListener(MoPubViewFull.this);	
				}
			});
		}
	}
	
	/**
	 * Reloads the existing ad; the ad is shown in onInterstitialLoaded, not here.
	 */
	public void showad()
	{
		if(mInterstitial !=null)
		{
			mInterstitial.load();
		}
	}
	
    public MoPubInterstitial getMopubInterstitial(){
    	return this.mInterstitial;
    }
	
	
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		changeState();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,MoPubErrorCode errorCode) 
	{
		changeState();
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) 
	{
    	if(interstitial.isReady()){
    		mInterstitial.show();
    		isShowing = true;
    	}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) 
	{
		
	}
	
	public void changeState()
	{
		// The timer targets stateChange by its string name with interval 1, and
		// setMaxInvocation(1) makes it fire once.
		Timer timer = new Timer(new TargetSelector(this, "stateChange", new Object[0]),1);
		timer.setMaxInvocation(1);
		Scheduler.getInstance().schedule(timer);
	}
	
	public void stateChange()
	{
		isShowing = false;
	}
}
