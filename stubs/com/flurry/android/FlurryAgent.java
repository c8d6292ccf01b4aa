// Stand-in for the Flurry analytics SDK's FlurryAgent: no analytics server; the session state and
// the logged events stay in memory.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
	public static String apiKey;
	/** Sessions started and not yet ended. */
	public static int openSessions;
	public static final List<String> events = new ArrayList<String>();

	private FlurryAgent() {}

	public static synchronized void onStartSession(Context context, String key) {
		apiKey = key;
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0) {
			openSessions--;
		}
	}

	public static synchronized void logEvent(String eventId) {
		events.add(eventId);
	}
}
