/*
 * Picks MoPub ad unit IDs for the banner and full-screen ads by two tests: whether the screen's
 * size class is large or bigger, and whether Globals._platformCode equals 32, which selects the
 * default IDs over the Amazon set.
 */
package com.selratra.android_mybeautyspa.mopub;

import android.content.Context;
import android.content.res.Configuration;

import com.android.dress.library.multi.Globals;

public class AdConfig {
	public static String mopubBanner =	"";
	public static String mopubFull =	"";
	public static String mopubBannerTablet =	"";
	public static String mopubFullTablet =	"";

	public static String mopubBanner_amazon =	"";
	public static String mopubFull_amazon =	"";
	public static String mopubBannerTablet_amazon =	"";
	public static String mopubFullTablet_amazon =	"";

	// platform code 32 uses the default ad units, any other platform the Amazon ones
	public static String getAdBanner(Context context) {
		if(isTablet(context)) {
			return Globals._platformCode == 32 ? mopubBannerTablet : mopubBannerTablet_amazon;
		}
		return Globals._platformCode == 32 ? mopubBanner : mopubBanner_amazon;
	}
	public static String getAdFull(Context context) {
		if(isTablet(context)) {
			return Globals._platformCode == 32 ? mopubFullTablet : mopubFullTablet_amazon;
		}
		return Globals._platformCode == 32 ? mopubFull : mopubFull_amazon;
	}
	/**
	 * Masks the size bits of screenLayout; both large and xlarge pass, since they sort at or above
	 * SCREENLAYOUT_SIZE_LARGE.
	 */
	public static boolean isTablet(Context context){
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
