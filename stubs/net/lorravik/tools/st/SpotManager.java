// Stand-in for the ad SDK's SpotManager (interstitial "spot" ads): no ad server answers, so a load
// brings no ad and show displays nothing; it keeps the settings, the requests and the destroy.
package net.lorravik.tools.st;

import android.content.Context;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;

	private static SpotManager sInstance;
	public int orientation;
	public int animationType;
	public int loadRequests;
	public int showRequests;
	public boolean destroyed;

	public static synchronized SpotManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SpotManager();
		}
		return sInstance;
	}

	public void loadSpotAds() {
		destroyed = false;
		loadRequests++;
	}

	public void setSpotOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setAnimationType(int type) {
		animationType = type;
	}

	public void showSpotAds(Context context) {
		showRequests++;
	}

	public void onDestroy() {
		destroyed = true;
	}
}
