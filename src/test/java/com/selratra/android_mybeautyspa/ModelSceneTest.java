/*
 * Tests the model list scene: its forty stars and swinging lamps, a swipe to the second model, and
 * opening that model in the clean scene. It also tests that out-of-range pages are ignored and
 * that the back key's exit dialog works: yes finishes the activity, clears the scene and start
 * flag, and kills the process.
 */
package com.selratra.android_mybeautyspa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.MotionEvent;

import com.android.dress.library.multi.R;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Nodes;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ModelSceneTest {
	@Test
	public void modelSceneShowsStarsAndSwingingLampsAndOpensTheTappedModel() {
		GameHost.start(false);
		int stars = 0;
		for (Node n : Nodes.visible(GameHost.scene())) {
			if ("ui/choose/choose_star.png".equals(Nodes.image(n))) stars++;
		}
		assertEquals(40, stars);
		Sprite lamp = Nodes.find(GameHost.scene(), Sprite.class, "ui/choose/choose_light_4.png");
		// Lamp 4 starts at -10 degrees and has swung to 25 after 2.5 s.
		assertEquals(-10, lamp.getRotation(), 0);
		GameHost.idle(2.5f);
		assertEquals(25, lamp.getRotation(), 0);
		// A swipe whose down is at x 600 and whose move and up are at x 100, 500 pixels left, made
		// before the second model is tapped.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 600 : 100, 240, 0);
			GameHost.controller.get().getWindow().getDecorView().findFocus().dispatchTouchEvent(e);
		}
		GameHost.tap("image/model2/model/model.png");
		assertTrue(GameHost.scene() instanceof MyCleanScene);
		assertNotNull(Nodes.find(GameHost.scene(), Sprite.class, "image/model2/model/model.png"));
	}

	@Test
	public void pagesOutsideTheModelListAreIgnored() {
		GameHost.start(false);
		MyModelScene scene = (MyModelScene) GameHost.scene();
		// Pages -1 and 2 lie outside the list, so the running scene stays the same object.
		scene.onPageClicked(-1);
		scene.onPageClicked(2);
		GameHost.idle(1);
		assertSame(scene, GameHost.scene());
	}

	@Test
	public void backAsksToExitAndYesFinishesTheActivity() {
		MainActivity activity = GameHost.start(false);
		GameHost.back();
		assertEquals(activity.getString(R.string.str_exit), shadowOf(GameHost.dialog()).getMessage());
		// No leaves the activity running on the model scene.
		GameHost.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertTrue(GameHost.scene() instanceof MyModelScene);
		GameHost.back();
		GameHost.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(MainActivity.mStarted);
		assertNull(GameHost.scene());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
