package com.android.porting.common.flurry;

import android.app.Activity;

/**
 * Base activity of the game's launch activity. Keeps the platform code the launch activity sets.
 */
public class LaunchActivity extends Activity {
	protected int mPlatformCode;

	public void setPlatformCode(int platformCode) {
		mPlatformCode = platformCode;
	}
}
