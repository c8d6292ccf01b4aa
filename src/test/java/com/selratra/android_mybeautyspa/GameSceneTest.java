/*
 * Tests the dry scene, the dress-up game scene and its show page by driving MainActivity through
 * GameHost's taps, back key, dialog answers and looper clock, always from an unpaid start. toDry
 * and game() bring a test to the dry or game scene. shows, message and scrollMenu read the running
 * scene and the latest dialog, and SettingAudioTest imports them statically.
 */
package com.selratra.android_mybeautyspa;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.android.dress.library.multi.Globals;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Nodes;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	/**
	 * Taps the first model, which opens MyCleanScene, then calls its onBtnClick(2) directly, the
	 * step these tests use to reach MyDryScene.
	 */
	static void toDry() {
		GameHost.tap("image/model1/model/model.png");
		((MyCleanScene) GameHost.scene()).onBtnClick(2);
	}

	/**
	 * The three seconds let the dry animation give way to MyGameScene, as the first test checks.
	 */
	static MainActivity game() {
		MainActivity a = GameHost.start(false);
		toDry();
		GameHost.idle(3);
		return a;
	}

	/**
	 * Matches any Node in the running scene, not only the buttons that GameHost.tap(String) looks
	 * for.
	 */
	static boolean shows(String image) {
		return Nodes.find(GameHost.scene(), Node.class, image) != null;
	}

	static String message() {
		return shadowOf(GameHost.dialog()).getMessage().toString();
	}

	/** Drags the dress menu's list up to its end. */
	static void scrollMenu() {
		View v = GameHost.controller.get().getWindow().getDecorView().findFocus();
		long t = SystemClock.uptimeMillis();
		// Three drags that share one start time: i % 3 picks action 0, 2, 1 (down, move, up). The
		// down is at y 455 and the move and up at y 25, all at x 86, so each drag pulls the list
		// 430 pixels up.
		for (int i = 0; i < 9; i++) {
			MotionEvent e = MotionEvent.obtain(t, t, new int[] { 0, 2, 1 }[i % 3], 86, i % 3 == 0 ? 455 : 25, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * The dry scene shows the dryer at once, and three seconds on the game scene opens with the
	 * first hair.
	 */
	@Test
	public void dryPlaysItsAnimationThenOpensTheGameScene() {
		GameHost.start(false);
		toDry();
		assertTrue(GameHost.scene() instanceof MyDryScene);
		assertTrue(shows("anim/scenedry/dryer.png"));
		GameHost.idle(3);
		assertTrue(GameHost.scene() instanceof MyGameScene);
		assertTrue(shows("image/hair/hair1.png"));
	}

	@Test
	public void backInTheDryAsksAndHoldsTheGameUntilAnswered() {
		GameHost.start(false);
		toDry();
		GameHost.back();
		GameHost.answer(BUTTON_POSITIVE);
		assertTrue(GameHost.scene() instanceof MyModelScene);
		toDry();
		// Left unanswered for three seconds, the dialog holds the dry scene past its animation;
		// the no answer then lets the game scene open.
		GameHost.back();
		GameHost.idle(3);
		assertTrue(GameHost.scene() instanceof MyDryScene);
		GameHost.answer(BUTTON_NEGATIVE);
		assertTrue(GameHost.scene() instanceof MyGameScene);
	}

	@Test
	public void dressUpWearsItemsThroughBothStepsToTheShowPage() {
		MainActivity a = game();
		GameHost.tap("ui/dress1_eyes.png");
		GameHost.tap("image/eyes/icon_eyes2.png");
		assertTrue(shows("image/eyes/eyes2.png"));
		assertFalse(shows("image/eyes/eyes1.png"));
		GameHost.tap("ui/next.png");
		GameHost.tap("ui/dress2_earrings.png");
		GameHost.tap("image/earrings/icon_earrings1.png");
		assertTrue(shows("image/earrings/earrings1_l.png") && shows("image/earrings/earrings1_r.png"));
		((MyGameScene) GameHost.scene()).onDressNoConFlict(Globals.dressInfo.get("model1").get("earrings").get(2));
		// The direct onDressNoConFlict call with the earrings entry at index 2 replaces the worn
		// pair.
		assertTrue(shows("image/earrings/earrings2_l.png") && shows("image/earrings/earrings2_r.png"));
		assertFalse(shows("image/earrings/earrings1_l.png") || shows("image/earrings/earrings1_r.png"));
		GameHost.tap("ui/icon_clear.png");
		assertFalse(shows("image/earrings/earrings1_l.png"));
		// Next from step two opens the show page, which hides next until show_back returns.
		GameHost.tap("ui/next.png");
		assertTrue(shows("ui/show/show_bg.jpg"));
		assertFalse(shows("ui/next.png"));
		GameHost.tap("ui/show/show_back.png");
		assertTrue(shows("ui/next.png"));
		// Tapped while unpaid, the same earrings fail with the purchase-failed message and are not
		// worn, unlike the direct call.
		GameHost.tap("image/earrings/icon_earrings2.png");
		assertEquals(a.getString(R.string.str_purchaseFailed), message());
		assertFalse(shows("image/earrings/earrings2_l.png"));
	}

	@Test
	public void hairAndHairColourExcludeEachOtherAndTheColoursFollowTheHair() {
		game();
		GameHost.tap("ui/dress1_hair.png");
		GameHost.tap("image/hair/icon_hair2.png");
		GameHost.idle(1);
		assertTrue(shows("image/hair/hair2.png"));
		assertFalse(shows("image/hair/hair1.png"));
		GameHost.tap("ui/x.png");
		GameHost.tap("ui/dress1_haircolor.png");
		// The colour list follows the worn hair: with hair2 on, icon_c1_1 is absent and icon_c2_1
		// is offered.
		assertFalse(shows("image/haircolor/icon_c1_1.png"));
		GameHost.tap("image/haircolor/icon_c2_1.png");
		GameHost.idle(1);
		assertTrue(shows("image/haircolor/hair2.png"));
		assertFalse(shows("image/hair/hair2.png"));
		GameHost.tap("ui/x.png");
		GameHost.tap("ui/dress1_hair.png");
		GameHost.tap("image/hair/icon_hair1.png");
		GameHost.idle(1);
		assertTrue(shows("image/hair/hair1.png"));
		assertFalse(shows("image/haircolor/hair2.png"));
	}

	@Test
	public void eachStepWearsItsOwnChosenBackground() {
		game();
		assertTrue(shows("image/bg/bg1.jpg"));
		// The menu is scrolled to its end first so that the background button can be tapped.
		scrollMenu();
		GameHost.tap("ui/dress1_bg.png");
		GameHost.tap("image/bg/icon_bg2.png");
		GameHost.tap("ui/next.png");
		// Step two starts on its own background bg4, not the bg2 chosen in step one.
		assertTrue(shows("image/bg2/bg4.jpg"));
		assertFalse(shows("image/bg/bg2.jpg"));
		scrollMenu();
		GameHost.tap("ui/dress1_bg.png");
		GameHost.tap("image/bg2/icon_bg5.png");
		// Forward goes back to step one with bg2, and next brings back step two's bg5.
		GameHost.tap("ui/forward.png");
		assertTrue(shows("image/bg/bg2.jpg"));
		assertFalse(shows("image/bg2/bg5.jpg"));
		GameHost.tap("ui/next.png");
		assertTrue(shows("image/bg2/bg5.jpg"));
		assertFalse(shows("image/bg/bg2.jpg"));
	}

	@Test
	public void shareSendsTheSnapshotAndSaveMovesItToTheAlbum() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity a = game();
		GameHost.tap("ui/next.png");
		GameHost.tap("ui/next.png");
		GameHost.tap("ui/show/show_share.png");
		File snap = new File(Globals.currentSnapshot());
		assertTrue(snap.exists());
		assertTrue(shows(snap.getPath()));
		GameHost.tap("ui/show/show_at.png");
		// show_at sends the snapshot file as the EXTRA_STREAM of an ACTION_SEND and closes the
		// snapshot view.
		Intent send = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(snap), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(shows(snap.getPath()));
		GameHost.tap("ui/show/show_share.png");
		GameHost.tap("ui/show/show_save.png");
		// Saving moves the snapshot: the file is gone and one row appears in the external images
		// table.
		assertEquals(a.getString(R.string.str_SavedSucc), message());
		assertFalse(snap.exists());
		assertEquals(1, a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void shareRefusesAppDataFilesAndSaveSaysWhenItFails() {
		MainActivity a = game();
		// A shared broadcast that names a file under the app's data directory starts no activity.
		Intent i = new Intent("com.android.dress.library.multi").putExtra("broadcastType", Globals.BROADCAST_SHARED);
		a.sendBroadcast(i.putExtra("filePath", a.getApplicationInfo().dataDir + "/cache/x.png"));
		GameHost.idle(1);
		assertNull(shadowOf(a).getNextStartedActivity());
		GameHost.tap("ui/next.png");
		GameHost.tap("ui/next.png");
		GameHost.tap("ui/show/show_share.png");
		// With the snapshot deleted before saving, the save reports the failed message.
		new File(Globals.currentSnapshot()).delete();
		GameHost.tap("ui/show/show_save.png");
		assertEquals(a.getString(R.string.str_SavedFailed), message());
	}
}
