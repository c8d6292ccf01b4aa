/*
 * Records each item it locks so that a later accepted unLock can clear their flags.
 */
package com.android.dress.library.multi.lock;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locks the later half of each category (count / 2 items, rounded down); the purchase of
 * Globals.STR_PURCHASE opens them.
 */
public class Lock_HalfAndHalf extends Lock {

	private List<DressItemInfoWrapper> mLocked = new ArrayList<DressItemInfoWrapper>();
	private boolean mUnlocked = false;

	@Override
	public boolean isLock(DressItemInfoWrapper item, int index, int count) {
		// Example: with count 5, count / 2 is 2, so indices 0 to 2 stay open and 3 and 4 lock;
		// once unlocked, items asked about later start open too.
		if (mUnlocked || index < count - count / 2) {
			return false;
		}
		mLocked.add(item);
		return true;
	}

	@Override
	public boolean unLock(String productId) {
		if (productId == null || !productId.equals(Globals.STR_PURCHASE)) {
			return false;
		}
		// Setting this first means categories parsed after the purchase are not locked again.
		mUnlocked = true;
		for (DressItemInfoWrapper item : mLocked) {
			item.isLock = false;
		}
		mLocked.clear();
		return true;
	}
}
