// Stand-in for the porting library's NewsBlast cross-promotion: with no promotion server it shows
// nothing; it counts the requests and keeps whether the last one was broken off.
package com.android.porting.common.newsblast;

import android.content.Context;

public class NewsBlast {
	/** Requests made by every instance. */
	public static int totalRequests;
	public final int platformCode;
	public int requests;
	public boolean brokenOff;

	public NewsBlast(Context context, int platformCode) {
		this.platformCode = platformCode;
	}

	public void doNewsBalst() {
		brokenOff = false;
		requests++;
		totalRequests++;
	}

	public void breakOff() {
		brokenOff = true;
	}
}
