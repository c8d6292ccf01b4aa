package com.android.dress.library.multi.lock;

import com.android.dress.library.multi.bean.DressItemInfoWrapper;

/**
 * Decides which dress items start locked, and lifts its locks for a purchased product.
 */
public abstract class Lock {

	/**
	 * Asked by the parsers for each item: index is the item's place in its category, count the
	 * category's size. Returns whether the item starts locked.
	 */
	public abstract boolean isLock(DressItemInfoWrapper item, int index, int count);

	/** Clears the locks for productId; returns whether it was accepted. */
	public abstract boolean unLock(String productId);
}
