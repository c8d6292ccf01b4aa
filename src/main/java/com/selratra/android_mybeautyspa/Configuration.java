/*
 * Compile-time constants that MainActivity copies into Globals and passes to push registration,
 * analytics, ads and billing setup.
 */
package com.selratra.android_mybeautyspa;

public class Configuration {
	public static final boolean DEBUG = false;
	public static final int PLATFORM_CODE = 32;
	public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	public static final String IAP_PRODUCT_NAME = "com.selratra.android_mybeautyspa.billing_unlock_all";
	public static final String SECURITY_KEY = "YOUR_BILLING_PUBLIC_KEY";
}
