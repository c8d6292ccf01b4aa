/*
 * Drives the spa cleaning scene through real touch events. A step picks a tool button, then a
 * product, then wipes over the spots stored in MyCleanScene's CLEANSER_RECTS; a clock follows,
 * then a tissue rub, then stars. The helpers read state back from the node tree: progress() gives
 * the visible ProgressTimer's percentage and find() looks nodes up by image. The tests cover the
 * full run ending in the dry scene, the back dialog, only the current step responding, how
 * progress is counted, and skincare products past the second staying locked until the purchase is
 * owned.
 */
package com.selratra.android_mybeautyspa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.android.dress.library.multi.Globals;
import com.android.porting.common.billing.BillingStore;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Nodes;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanSceneTest {
	/**
	 * CLOCK is the sprite shown while the scene waits after wiping; WASH is the folder of the wash
	 * product images.
	 */
	private static final String CLOCK = "ui/clean_clock.png", WASH = "image/wash/";

	@Test
	public void spaRunsEveryStepThenGoesForwardToTheDryScene() throws Exception {
		open();
		step("ui/cleanser.png", WASH + "cleanser1_icon.png");
		step("ui/mask.png", WASH + "mask2_icon.png");
		knife();
		pick("ui/skincare.png");
		pick(WASH + "skincare1_icon.png");
		// Fourteen moves cover every spot, since each spot is worth 100/14 percent.
		wipe(14);
		lift();
		GameHost.idle(0.3f);
		// -1 means the bar is hidden once the last step is done.
		assertEquals(-1, progress(), 0);
		for (String s : new String[] { "cleanser", "mask", "knife", "skincare" }) {
			// Each finished step's button must carry a wash_ok sprite.
			assertNotNull(Nodes.find(find(Button.class, "ui/" + s + ".png"), Sprite.class, "ui/wash_ok.png"));
		}
		GameHost.tap("ui/next.png");
		assertTrue(GameHost.scene() instanceof MyDryScene);
	}

	@Test
	public void backAsksAndYesReturnsToTheModelScene() {
		open();
		GameHost.tap("ui/setting_back.png");
		// No keeps the clean scene; the back key then asks again, and yes returns to the model
		// scene.
		GameHost.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(GameHost.scene() instanceof MyCleanScene);
		GameHost.back();
		GameHost.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(GameHost.scene() instanceof MyModelScene);
	}

	@Test
	public void onlyTheCurrentStepCanBeChosen() throws Exception {
		open();
		int shown = Nodes.visible(GameHost.scene()).size();
		// Later steps' buttons, in their _s images, ignore taps, so the count of visible nodes
		// stays the same.
		for (String later : new String[] { "ui/mask_s.png", "ui/knife_s.png", "ui/skincare_s.png" }) {
			GameHost.tap(later);
			assertEquals(shown, Nodes.visible(GameHost.scene()).size());
		}
		step("ui/cleanser.png", WASH + "cleanser2_icon.png");
		shown = Nodes.visible(GameHost.scene()).size();
		// A finished step's button cannot reopen that step.
		GameHost.tap("ui/cleanser.png");
		assertEquals(shown, Nodes.visible(GameHost.scene()).size());
	}

	@Test
	public void progressRisesBySpotWipedThenByTissueMove() throws Exception {
		open();
		pick("ui/cleanser.png");
		pick(WASH + "cleanser1_icon.png");
		assertEquals(0, progress(), 0);
		// One spot is wiped, and a second move over the same spot adds nothing: 1 of 14 spots
		// gives 100/14, about 7.14.
		wipe(1);
		touch(MotionEvent.ACTION_MOVE, 0);
		lift();
		assertEquals(100f / 14, progress(), 0.01f);
		// Lifting before every spot is wiped brings no clock.
		assertNull(find(Sprite.class, CLOCK));
		// Choosing another product sets progress back to 0.
		pick(WASH + "cleanser2_icon.png");
		assertEquals(0, progress(), 0);
		wipe(13);
		assertEquals(100f * 13 / 14, progress(), 0.01f);
		touch(MotionEvent.ACTION_MOVE, 13);
		// Spot 13 is the fourteenth spot, so the bar reaches 100.
		assertEquals(100, progress(), 0);
		lift();
		assertEquals(-1, progress(), 0);
		// After the lift the clock is present at 2.9 seconds and gone by 3.1, when the tissue
		// phase starts at 0.
		GameHost.idle(2.8f);
		assertNotNull(find(Sprite.class, CLOCK));
		GameHost.idle(0.2f);
		assertNull(find(Sprite.class, CLOCK));
		assertEquals(0, progress(), 0);
		// Each tissue move adds 100/255 percent: 51 moves give 20, and step()'s 255 moves give
		// 100.
		for (int i = 0; i < 51; i++) touch(MotionEvent.ACTION_MOVE, 0);
		assertEquals(20, progress(), 0.01f);
	}

	@Test
	public void skincareProductsPastTheSecondAreLockedUntilBought() throws Exception {
		open();
		step("ui/cleanser.png", WASH + "cleanser1_icon.png");
		step("ui/mask.png", WASH + "mask1_icon.png");
		knife();
		pick("ui/skincare.png");
		// Before buying, products 3 and 4 show the lock sprite.
		assertLocks(true);
		pick(WASH + "skincare3_icon.png");
		// A locked product gives no tool and opens the purchase-failed dialog instead.
		assertNull(find(Sprite.class, WASH + "skincare3_tool.png"));
		assertEquals(GameHost.controller.get().getString(R.string.str_purchaseFailed),
				shadowOf(GameHost.dialog()).getMessage().toString());
		GameHost.answer(AlertDialog.BUTTON_NEGATIVE);
		// Once the purchase is owned, the next tap unlocks the list without handing out the tool;
		// the tap after that takes the tool.
		BillingStore.setOwned(Configuration.IAP_PRODUCT_NAME, true);
		pick(WASH + "skincare3_icon.png");
		assertNull(find(Sprite.class, WASH + "skincare3_tool.png"));
		assertLocks(false);
		assertFalse(Globals._locked);
		pick(WASH + "skincare3_icon.png");
		assertNotNull(find(Sprite.class, WASH + "skincare3_tool.png"));
		assertEquals(0, progress(), 0);
	}

	private static void assertLocks(boolean locked) {
		for (int i = 1; i <= 4; i++) {
			Button b = find(Button.class, WASH + "skincare" + i + "_icon.png");
			// The lock icon is expected only on indices above 2, and only while locked.
			assertEquals(locked && i > 2, Nodes.find(b, Sprite.class, "ui/lock.png") != null);
		}
	}

	private static void open() {
		GameHost.start(false);
		GameHost.tap("image/model1/model/model.png");
	}

	/** One cleanser or mask step: product, wipe, clock, tissue, stars. */
	private static void step(String tool, String product) throws Exception {
		pick(tool);
		pick(product);
		wipe(14);
		assertEquals(100, progress(), 0);
		lift();
		GameHost.idle(3);
		assertNotNull(find(Sprite.class, "ui/tissues.png"));
		for (int i = 0; i < 255; i++) touch(MotionEvent.ACTION_MOVE, 0);
		assertEquals(100, progress(), 0);
		lift();
		assertNotNull(find(Sprite.class, "anim/star/star.png"));
		GameHost.idle(1);
	}

	private static void knife() {
		GameHost.tap("ui/knife.png");
		assertNotNull(find(Sprite.class, "anim/tweezer/tweezer.png"));
		GameHost.idle(1);
		assertNull(find(Sprite.class, "anim/tweezer/tweezer.png"));
	}

	/** Taps the top of a button: the menu's buttons overlap the one above them. */
	private static void pick(String image) {
		Button b = find(Button.class, image);
		float[] c = Nodes.centre(b);
		// Aims 5 units inside the button's edge from its centre, half the scaled height away,
		// because the next button covers the rest.
		GameHost.tap(c[0], c[1] - b.getHeight() * b.getScaleY() / 2 + 5);
	}

	/** A finger down on the first spot, then over the first n spots. */
	private static void wipe(int n) throws Exception {
		touch(MotionEvent.ACTION_DOWN, 0);
		for (int i = 0; i < n; i++) touch(MotionEvent.ACTION_MOVE, i);
	}

	private static void lift() throws Exception {
		touch(MotionEvent.ACTION_UP, 0);
		GameHost.idle(0.1f);
	}

	/** A touch at the centre of the spot of CLEANSER_RECTS, given in GL space from the model. */
	private static void touch(int action, int spot) throws Exception {
		Field f = MyCleanScene.class.getDeclaredField("CLEANSER_RECTS");
		f.setAccessible(true);
		WYPoint p = ((WYPoint[]) f.get(null))[spot];
		// The touch is moved 20 scaled design units along each axis from the spot's stored point,
		// and is made relative to the first model's position.
		float d = 20 * Globals.RES_SCALE;
		float y = p.y + Globals.models.get(0).getPositionY() + d;
		MotionEvent e = MotionEvent.obtain(0, 0, action, p.x + Globals.models.get(0).getPositionX() + d,
				Director.getInstance().getWindowSize().height - y, 0);
		// The event is sent to the focused view, the way a real touch would arrive.
		GameHost.controller.get().getWindow().getDecorView().findFocus().dispatchTouchEvent(e);
		e.recycle();
	}

	/** The shown progress bar's percentage, -1 when it is hidden. */
	private static float progress() {
		for (Node n : Nodes.visible(GameHost.scene())) {
			if (n instanceof ProgressTimer) return ((ProgressTimer) n).getPercentage();
		}
		// -1 when no ProgressTimer is visible.
		return -1;
	}

	private static <T extends Node> T find(Class<T> type, String image) {
		return Nodes.find(GameHost.scene(), type, image);
	}
}
