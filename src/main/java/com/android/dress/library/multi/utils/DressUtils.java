package com.android.dress.library.multi.utils;

import com.android.dress.library.multi.Globals;
import com.wiyun.engine.nodes.Sprite;

/**
 * Screen scale helpers.
 */
public class DressUtils {

	/**
	 * Sets RES_WIDTH_SCALE and RES_HEIGHT_SCALE to the screen/design ratios per axis and returns
	 * the uniform scale, the smaller of the two.
	 */
	public static float calculateScaleRate(float width, float height, float designWidth, float designHeight) {
		Globals.RES_WIDTH_SCALE = width / designWidth;
		Globals.RES_HEIGHT_SCALE = height / designHeight;
		return Math.min(Globals.RES_WIDTH_SCALE, Globals.RES_HEIGHT_SCALE);
	}

	/** Scales the sprite on each axis so that it is width x height. */
	public static void setScale(Sprite sprite, float width, float height) {
		sprite.setScale(width / sprite.getWidth(), height / sprite.getHeight());
	}
}
