package com.selratra.android_mybeautyspa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.dress.library.multi.Globals;
import com.android.porting.common.billing.BillingStore;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Nodes;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private static void assertMessage(int id) {
		assertEquals(GameHost.controller.get().getString(id), shadowOf(GameHost.dialog()).getMessage().toString());
		GameHost.answer(AlertDialog.BUTTON_NEGATIVE);
	}

	private static boolean lockShown() {
		return Nodes.find(GameHost.scene(), Sprite.class, "ui/lock.png") != null;
	}

	private static void own() {
		BillingStore.setOwned(Configuration.IAP_PRODUCT_NAME, true);
	}

	@Test
	public void restoreUnpaidSaysNothingToRestoreOwnedUnlocks() {
		GameHost.start(false);
		GameHost.tap("ui/menu_restore.png");
		assertMessage(R.string.str_notransactions);
		assertTrue(Globals._locked);
		assertTrue(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
		own();
		GameHost.tap("ui/menu_restore.png");
		assertFalse(Globals._locked);
		assertFalse(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
	}

	@Test
	public void queryAtLoadingUnlocksWhenOwned() {
		GameHost.start(true);
		assertFalse(Globals._locked);
		assertFalse(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
		Director.getInstance().replaceScene(new MyGameScene(Globals.models.get(0), "scenegame"));
		GameHost.tap("ui/dress1_hair.png");
		assertFalse(lockShown());
	}

	@Test
	public void lockedDressItemFailsUnpaidAndUnlocksOwned() {
		GameHost.start(false);
		Director.getInstance().replaceScene(new MyGameScene(Globals.models.get(0), "scenegame"));
		GameHost.tap("ui/dress1_hair.png");
		GameHost.tap("image/hair/icon_hair3.png");
		assertMessage(R.string.str_purchaseFailed);
		assertTrue(lockShown());
		own();
		GameHost.tap("image/hair/icon_hair3.png");
		assertFalse(Globals._locked);
		assertFalse(lockShown());
	}

	@Test
	public void lockedSkincareFailsUnpaidAndUnlocksOwned() {
		GameHost.start(false);
		GameHost.tap("image/model1/model/model.png");
		for (String step : new String[] { "cleanser", "mask" }) {
			GameHost.tap("ui/" + step + ".png");
			GameHost.tap("image/wash/" + step + "1_icon.png");
			wipe();
			GameHost.idle(3.5f);
			wipe();
			GameHost.idle(1.5f);
		}
		GameHost.tap("ui/knife.png");
		GameHost.idle(1);
		GameHost.tap("ui/skincare.png");
		GameHost.tap("image/wash/skincare3_icon.png");
		assertMessage(R.string.str_purchaseFailed);
		assertTrue(lockShown());
		own();
		GameHost.tap("image/wash/skincare3_icon.png");
		assertFalse(Globals._locked);
		assertFalse(lockShown());
	}

	// A finger drawn over the face in rows, then lifted.
	private static void wipe() {
		long t = SystemClock.uptimeMillis();
		android.view.View v = GameHost.controller.get().getWindow().getDecorView().findFocus();
		for (int i = 0; i <= 362; i++) {
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == 362 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t, a, 285 + 10 * (i % 19), 480 - 205 - 10 * (i / 19 % 19), 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
