/*
 * Tests what MainActivity's pause, resume and destroy reach: engine, music, a news request, push,
 * analytics and ads. It also tests the mopub helpers: banner size and events, the interstitial's
 * showing flag, and the unit ids picked by platform code and screen size. banner and units set
 * Robolectric qualifiers before they build or read anything.
 */
package com.selratra.android_mybeautyspa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.MoreGameActivity;
import com.android.dress.library.multi.utils.AndroidAudio;
import com.android.porting.common.gcm.GCMInstance;
import com.android.porting.common.newsblast.NewsBlast;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;
import com.selratra.android_mybeautyspa.mopub.AdConfig;
import com.selratra.android_mybeautyspa.mopub.MoPubViewFull;
import com.selratra.android_mybeautyspa.mopub.MoPubViewManager;
import com.wiyun.engine.nodes.Nodes;
import com.wiyun.engine.nodes.Sprite;

import java.util.Collections;

import net.lorravik.tools.st.SpotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LifecycleAdsTest {
	private static boolean playing() {
		return GameHost.music().isPlaying();
	}

	/**
	 * Whether the running scene has the clean_tiao_1 sprite, which the first test shows after
	 * picking a cleanser.
	 */
	private static boolean bar() {
		return Nodes.find(GameHost.scene(), Sprite.class, "ui/clean_tiao_1.png") != null;
	}

	/**
	 * Counts the application's registered receivers whose filter takes the engine's broadcast
	 * action, the same action GameSceneTest sends its shared broadcast on.
	 */
	private static int engineReceivers() {
		return (int) shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction("com.android.dress.library.multi")).count();
	}

	@Test
	public void pauseAndResumeReachEngineAudioAndNewsBlastOnTop() {
		MainActivity a = GameHost.start(false);
		GameHost.tap("image/model1/model/model.png");
		GameHost.tap("ui/cleanser.png");
		GameHost.tap("image/wash/cleanser1_icon.png");
		assertTrue(bar() && playing());
		int blasts = NewsBlast.totalRequests;
		GameHost.controller.pause();
		// Pause removes the bar and stops the music.
		assertFalse(bar() || playing());
		GameHost.controller.resume();
		assertTrue(playing());
		// Resume makes exactly one news request while MainActivity is the top activity.
		assertEquals(blasts + 1, NewsBlast.totalRequests);
		// Replacing the task list so that another activity is on top makes the next pause and
		// resume send no news request.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(a, MoreGameActivity.class);
		shadowOf((ActivityManager) a.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		GameHost.controller.pause().resume();
		assertEquals(blasts + 1, NewsBlast.totalRequests);
	}

	@Test
	public void destroyReleasesReceiversPushAnalyticsAndAds() {
		MainActivity a = GameHost.start(false);
		GCMInstance gcm = ReflectionHelpers.getField(a, "mGcmInstance");
		int sessions = FlurryAgent.openSessions;
		assertEquals(1, engineReceivers());
		assertTrue(gcm.registered);
		// Destroy unregisters the receiver, destroys the push and ad managers, closes one
		// analytics session, and clears the scene and the audio singleton.
		GameHost.controller.pause().stop().destroy();
		assertEquals(0, engineReceivers());
		assertTrue(gcm.destroyed);
		assertEquals(sessions - 1, FlurryAgent.openSessions);
		assertTrue(SpotManager.getInstance(a).destroyed);
		assertNull(GameHost.scene());
		assertNull(AndroidAudio.getInstance());
	}

	private static View banner(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		// A plain Activity built after the qualifiers change. createad adds the banner as the last
		// child of the content view, and that child is returned.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MoPubViewManager.getInstance().createad(a);
		ViewGroup content = a.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void bannerHeightFollowsDensityAndTablet() {
		GameHost.start(false);
		String[] q = { "ldpi", "mdpi", "tvdpi", "hdpi", "xhdpi", "large-ldpi", "xlarge-xhdpi" };
		// Expected heights per qualifiers: mdpi and tvdpi are both 65, and a large or xlarge
		// screen gets more than its density alone (78 against 38, 150 against 110).
		int[] h = { 38, 65, 65, 75, 110, 78, 150 };
		for (int i = 0; i < q.length; i++) assertEquals(q[i], h[i], banner(q[i]).getLayoutParams().height);
	}

	@Test
	public void bannerShowsHidesAndTellsItsListenerOnlyOfALoad() {
		GameHost.start(false);
		MoPubViewManager m = MoPubViewManager.getInstance();
		m.destroy();
		int[] loads = { 0 };
		MoPubViewManager.BannerListener l = new MoPubViewManager.BannerListener() {
			public void onAdError() {}
			public void onAdLoad() { loads[0]++; }
		};
		m.registerListener(l);
		View v = banner("hdpi");
		GameHost.idle(1);
		// Registering the listener and idling a second call onAdLoad zero times.
		assertEquals(0, loads[0]);
		m.hideAd();
		assertEquals(View.GONE, v.getVisibility());
		m.showAd();
		assertEquals(View.VISIBLE, v.getVisibility());
		// onBannerLoaded tells the listener once and sets the height to 70, and a listener
		// registered after a load is told at once.
		m.onBannerLoaded((MoPubView) v);
		assertEquals(1, loads[0]);
		assertEquals(70, m.getHeight());
		m.registerListener(l);
		assertEquals(2, loads[0]);
	}

	@Test
	public void interstitialFailsThenItsTimerResetsTheShowingState() {
		MainActivity a = GameHost.start(false);
		MoPubViewFull f = MoPubViewFull.getInstance();
		Object old = f.getMopubInterstitial();
		// With isShowing set, createMopubFull only clears the flag and keeps the old interstitial;
		// the next call replaces it.
		f.isShowing = true;
		f.createMopubFull(a);
		assertFalse(f.isShowing);
		assertSame(old, f.getMopubInterstitial());
		f.createMopubFull(a);
		assertNotSame(old, f.getMopubInterstitial());
		f.isShowing = true;
		// Set again, the flag survives 0.5 s but has been cleared by a timer at 1.1 s.
		GameHost.idle(0.5f);
		assertTrue(f.isShowing);
		GameHost.idle(0.6f);
		assertFalse(f.isShowing);
	}

	/**
	 * Banner id followed by full-screen id, for the given screen qualifiers and
	 * Globals._platformCode.
	 */
	private static String units(String qualifiers, int platform) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		Globals._platformCode = platform;
		Context c = RuntimeEnvironment.getApplication();
		return AdConfig.getAdBanner(c) + AdConfig.getAdFull(c);
	}

	@Test
	public void adUnitsFollowPlatformAndTablet() {
		// Each id gets its own letter, so the pair shows which fields were picked. Code 32 takes
		// the plain ids, code 7 takes those ending in _amazon, and large or xlarge screens take
		// the tablet ones.
		AdConfig.mopubBanner = "b"; AdConfig.mopubFull = "f";
		AdConfig.mopubBannerTablet = "B"; AdConfig.mopubFullTablet = "F";
		AdConfig.mopubBanner_amazon = "a"; AdConfig.mopubFull_amazon = "c";
		AdConfig.mopubBannerTablet_amazon = "A"; AdConfig.mopubFullTablet_amazon = "C";
		assertEquals("bf", units("normal", 32));
		assertEquals("BF", units("large", 32));
		assertEquals("ac", units("normal", 7));
		assertEquals("AC", units("xlarge", 7));
	}
}
