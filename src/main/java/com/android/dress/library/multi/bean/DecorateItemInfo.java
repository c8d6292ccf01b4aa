package com.android.dress.library.multi.bean;

/**
 * One wash product: menu icon, the tool held while using it and the image it leaves (asset paths).
 */
public class DecorateItemInfo {
	public String mIconName;
	public String mToolName;
	public String mImageName;
}
