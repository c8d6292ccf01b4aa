// Stand-in for the porting library's push (GCM) registration: no push service, so registering
// records the request and no registration id ever arrives.
package com.android.porting.common.gcm;

import android.content.Context;

public class GCMInstance {
	public final String projectId;
	public final Class<?> activityClass;
	public boolean registered;
	public boolean destroyed;

	public GCMInstance(Context context, String projectId, Class<?> activityClass) {
		this.projectId = projectId;
		this.activityClass = activityClass;
	}

	public void registerGCM() {
		registered = !destroyed;
	}

	public void onDestory() {
		registered = false;
		destroyed = true;
	}
}
