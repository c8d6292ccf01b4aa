// Stand-in for the ad SDK's AdManager: no ad server; init keeps the app id, secret and mode.
package net.lorravik.tools;

import android.content.Context;

public class AdManager {
	private static AdManager sInstance;
	public String appId;
	public String appSecret;
	public boolean testMode;

	public static synchronized AdManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AdManager();
		}
		return sInstance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}
}
