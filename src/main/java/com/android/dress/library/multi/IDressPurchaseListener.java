/*
 * Receives the code and data that DressPurchase posts on the main looper.
 */
package com.android.dress.library.multi;

public interface IDressPurchaseListener {
	void onPurchaseResponse(int code, String data);
}
