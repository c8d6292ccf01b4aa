package com.android.dress.library.multi;

import android.os.Handler;
import android.os.Looper;

import com.android.porting.common.billing.BillingStore;
import com.wiyun.engine.nodes.Director;

/**
 * Buys, restores and queries Globals.STR_PURCHASE. Answers reach the listener on the main looper:
 * 0 bought, 1 restored, 5 owned at query (data: the product id); 2 failed, 3 cancelled or billing
 * not supported, 4 nothing to restore (data: the message to show). Nothing arrives after destroy().
 */
public class DressPurchase {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IDressPurchaseListener mListener;

	public DressPurchase(IDressPurchaseListener listener) {
		mListener = listener;
	}

	public void query() {
		answerOwned(5);
	}

	public void purchase(DressPurchaseType type) {
		if (type == DressPurchaseType.restore) {
			answerOwned(1);
			return;
		}
		switch (BillingStore.purchase(Globals.STR_PURCHASE)) {
		case BillingStore.RESULT_OK:
		case BillingStore.RESULT_ITEM_ALREADY_OWNED:
			answer(0, Globals.STR_PURCHASE);
			break;
		case BillingStore.RESULT_USER_CANCELED:
			answer(3, message(R.string.str_purchaseCancel));
			break;
		case BillingStore.RESULT_BILLING_UNAVAILABLE:
			answer(3, message(R.string.billing_not_supported_message));
			break;
		default:
			answer(2, message(R.string.str_purchaseFailed));
			break;
		}
	}

	public void destroy() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	// Owned: the given code with the product id; otherwise 4, so a query still answers once.
	private void answerOwned(int code) {
		if (BillingStore.getPurchases().contains(Globals.STR_PURCHASE)) {
			answer(code, Globals.STR_PURCHASE);
		} else {
			answer(4, message(R.string.str_notransactions));
		}
	}

	private String message(int id) {
		return Director.getInstance().getContext().getString(id);
	}

	private void answer(final int code, final String data) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onPurchaseResponse(code, data);
				}
			}
		});
	}
}
