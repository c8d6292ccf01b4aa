// Stand-in for the Play Store's in-app billing service. There is no store and no payment here:
// a purchase never completes, and a product is owned only after a test's own setOwned call.
package com.android.porting.common.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingStore {
	// Response codes as the billing service numbers them.
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ERROR = 6;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;

	private static final Set<String> sOwned = new HashSet<>();

	/** Test hook: only a test marks (or clears) a product owned; the game never calls it. */
	public static synchronized void setOwned(String productId, boolean owned) {
		if (owned) {
			sOwned.add(productId);
		} else {
			sOwned.remove(productId);
		}
	}

	/** The products the account owns. */
	public static synchronized List<String> getPurchases() {
		return new ArrayList<>(sOwned);
	}

	/** No payment can be made here, so an unowned product stays unpaid. */
	public static synchronized int purchase(String productId) {
		return sOwned.contains(productId) ? RESULT_ITEM_ALREADY_OWNED : RESULT_ERROR;
	}
}
