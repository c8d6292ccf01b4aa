/*
 * Tests the in-app purchase path through BillingStore: restore, the query made at launch, and
 * tapping a locked dress item. Each test checks Globals._locked, the isLock flag of model1's hair
 * at index 2, or the lock sprite. own() marks the product as owned partway through a test.
 */
package com.selratra.android_mybeautyspa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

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
	/**
	 * Compares the latest dialog's message with the string resource, then dismisses the dialog
	 * with the negative button.
	 */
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
		// Unpaid, restore shows the no-transactions message and leaves the item locked.
		assertTrue(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
		own();
		// Once the product is owned, the same restore clears both the global lock and the item's
		// isLock.
		GameHost.tap("ui/menu_restore.png");
		assertFalse(Globals._locked);
		assertFalse(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
	}

	@Test
	public void queryAtLoadingUnlocksWhenOwned() {
		GameHost.start(true);
		assertFalse(Globals._locked);
		assertFalse(Globals.dressInfo.get("model1").get("hair").get(2).isLock);
		// The game scene for the first model is put in place directly, skipping the clean and dry
		// scenes.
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
		// After own(), the same tap unlocks the item instead of failing.
		GameHost.tap("image/hair/icon_hair3.png");
		assertFalse(Globals._locked);
		assertFalse(lockShown());
	}
}
