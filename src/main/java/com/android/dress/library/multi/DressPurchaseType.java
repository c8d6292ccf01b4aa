/*
 * Names the two requests DressPurchase.purchase takes: buying, or restoring a purchase.
 */
package com.android.dress.library.multi;

public enum DressPurchaseType {
	purchase, restore
}
