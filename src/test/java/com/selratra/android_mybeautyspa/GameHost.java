package com.selratra.android_mybeautyspa;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.utils.AndroidAudio;
import com.android.porting.common.billing.BillingStore;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Nodes;
import com.wiyun.engine.nodes.Scene;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for MainActivity under Robolectric: a landscape screen, the running task that
 * onResume reads, media info for the MediaPlayer, the main looper's clock, and a player's taps.
 */
public final class GameHost {
	public static ActivityController<MainActivity> controller;

	private GameHost() {
	}

	/** Starts MainActivity as a device would, unpaid unless owned, and lets the looper run. */
	public static MainActivity start(boolean owned) {
		// Robolectric keeps app statics from one test to the next.
		MainActivity.mStarted = false;
		if (AndroidAudio.getInstance() != null) AndroidAudio.getInstance().onDestory();
		Globals.getMenus().clear();
		BillingStore.setOwned(Configuration.IAP_PRODUCT_NAME, owned);
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-mdpi");
		// A track an hour long: Robolectric's looping player floods the looper when a short one loops.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = controller.get();
		// A device takes the orientation from the manifest; Robolectric leaves it unspecified.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, MainActivity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		controller.setup();
		idle(0.1f);
		return activity;
	}

	/** Moves the main looper's clock on, running what falls due. */
	public static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The MediaPlayer playing the scene music. */
	public static MediaPlayer music() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(AndroidAudio.getInstance(), "bgMusic"), "mMediaPlayer");
	}

	public static Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	private static View view() {
		return controller.get().getWindow().getDecorView().findFocus();
	}

	/** A finger down and up at the window point, then a second for what it starts. */
	public static void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			view().dispatchTouchEvent(e);
			e.recycle();
		}
		idle(1);
	}

	public static void tap(Node n) {
		float[] p = Nodes.centre(n);
		tap(p[0], p[1]);
	}

	/** Taps the topmost shown button showing the image; fails when there is none. */
	public static void tap(String image) {
		Button b = Nodes.find(scene(), Button.class, image);
		if (b == null) throw new AssertionError("no button " + image + " in\n" + Nodes.describe(scene()));
		tap(b);
	}

	public static void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.1f);
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a button of the showing dialog (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
	public static void answer(int which) {
		dialog().getButton(which).performClick();
		idle(2);
	}
}
