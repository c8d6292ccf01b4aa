/*
 * Owns one bottom-centred banner and posts all view work to the activity's UI thread. createad
 * must run first, since it stores the activity that every later runOnUiThread call uses. Load
 * state lives in isLoad and is reported to a single BannerListener.
 */
package com.selratra.android_mybeautyspa.mopub;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.android.dress.library.multi.Globals;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Director;

public class MoPubViewManager implements MoPubView.BannerAdListener
{
    public interface BannerListener{
    	void onAdError();
    	void onAdLoad();
    }
	private MoPubView moPubView;

	private static MoPubViewManager mopview = new MoPubViewManager();
	
	private FrameLayout.LayoutParams layoutParams;
	
	/**
	 * True only between onBannerLoaded and the next destroy or updateVisibility; lets
	 * registerListener report a load that already happened.
	 */
	private boolean isLoad = false;
    
	private Activity act;
	private BannerListener listener;
	private MoPubViewManager(){}
	
	public static MoPubViewManager getInstance()
	{
		return mopview;
	}
	
	public void createad(Activity activity)
	{
		act = activity;
		
		moPubView = new MoPubView(Director.getInstance().getContext());
		moPubView.setAdUnitId(AdConfig.getAdBanner(act));
		moPubView.loadAd();
        moPubView.setBannerAdListener(this);
		layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// Height in pixels by density: below 160 dpi it is 38, below 220 it is 65, below 250 it is
		// 75, otherwise 110. A tablet adds 40, so a 240 dpi tablet gets 115.
		if(dm.densityDpi<DisplayMetrics.DENSITY_MEDIUM)
		{
			layoutParams.height = 38;
		}
		else if(dm.densityDpi<220)
		{
			layoutParams.height = 65;
		}
		else if(dm.densityDpi<250)
		{
			layoutParams.height = 75;
		}
		else
		{
			layoutParams.height = 110;
		}
		if(AdConfig.isTablet(activity)){
			layoutParams.height+=40;
		}
		moPubView.setBackgroundColor(Color.BLACK);
		activity.addContentView(moPubView, layoutParams);
	}
	
	public void showAd()
	{
		if(moPubView!=null)
		{
			act.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Re-checked on the UI thread because updateVisibility may null the view
					// before this runnable runs.
					if(moPubView == null) return;
					moPubView.loadAd();
					moPubView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	public void updateVisibility()
	{
		if(moPubView!=null){
			// Hides, destroys and drops the view on the UI thread; after that, showAd and hideAd
			// do nothing until createad runs again.
			act.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(moPubView == null) return;
					moPubView.setVisibility(View.GONE);
					destroy();
					moPubView = null;
				}
			});
			// These run on the calling thread, so the listener may hear onAdError before the
			// posted removal has run.
			isLoad = false;
			if(listener != null) {
				listener.onAdError();
			}
		}
	}
	
    /**
     * Precondition: createad has run and updateVisibility has not run since, as moPubView is read
     * directly.
     */
    public float getViewHeight()
    {
    	return moPubView.getHeight();
    }
    
    public void hideAd()
    {
    	if(moPubView!=null)
    	{
    		act.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(moPubView == null) return;
					moPubView.setVisibility(View.GONE);
				}
    		});
    	}
    }
    
    public void registerListener(final BannerListener listener){
    	// A listener registered after the banner loaded is told at once; only one listener is
    	// held, so this replaces any earlier one.
    	if(isLoad){
    		if(listener != null) {
    			listener.onAdLoad();
    		}
    	}
    	this.listener = listener;
    }
    
    public void unRegisterListener() {
    	this.listener = null;
    }
    
    public void destroy() {
    	if(moPubView != null) {
    		moPubView.destroy();
    	}
    	isLoad = false;
    }

    private int height = 0;
    
	@Override
	public void onBannerClicked(MoPubView banner) {
    	if(Globals._isDebug){
    		Log.w("MoPubViewManager", "onBannerClicked:" + banner);
    	}
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
    	if(Globals._isDebug){
    		Log.w("MoPubViewManager", "onBannerCollapsed:" + banner);
    	}
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
    	if(Globals._isDebug){
    		Log.w("MoPubViewManager", "onBannerExpanded:" + banner);
    	}
		
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    	if(Globals._isDebug){
    		Log.w("MoPubViewManager", "onBannerFailed:" + banner + "       errorCode:" + errorCode);
    	}
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
    	if(Globals._isDebug){
    		Log.w("MoPubViewManager", "onBannerLoaded:" + banner);
    	}
    	isLoad = true;
    	if(listener != null) {
			listener.onAdLoad();
		}
		// Stored height shrinks as density grows, the reverse of createad's mapping: below 160 dpi
		// 90, below 220 80, below 250 70, else 50; getHeight returns 0 until the first load.
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		if(dm.densityDpi<DisplayMetrics.DENSITY_MEDIUM)
		{
			height = 90;
		}
		else if(dm.densityDpi<220)
		{
			height = 80;
		}
		else if(dm.densityDpi<250)
		{
			height = 70;
		}
		else
		{
			height = 50;
		}
	}

    public int getHeight(){
    	return height;
    }
}
