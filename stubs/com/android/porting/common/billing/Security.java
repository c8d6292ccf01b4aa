// Stand-in for the porting library's billing Security helper: it keeps the app's public key for
// checking the store's signed answers. Nothing here makes a key or lets a check pass.
package com.android.porting.common.billing;

public class Security {
	private static String sPublicKey;

	public static void setPublickey(String key) {
		sPublicKey = key;
	}
}
