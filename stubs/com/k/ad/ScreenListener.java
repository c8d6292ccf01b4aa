// Stand-in for the ad SDK's ScreenListener: listens for screen on/off and user-present and keeps
// the last action. Registered on the application context, since nothing unregisters it.
package com.k.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenListener extends BroadcastReceiver {
	private final Context mContext;
	public String lastAction;

	public ScreenListener(Context context) {
		Context app = context.getApplicationContext();
		mContext = app != null ? app : context;
	}

	public void begin() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lastAction = intent.getAction();
	}
}
