// Stand-in for WiEngine's ProgressTimer: a sprite-sized node keeping its style and percentage.
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	/**
	 * The sprite is only held, neither added nor drawn by percentage.
	 */
	private final Sprite mSprite;
	private int mStyle;
	private float mPercentage;

	protected ProgressTimer(Sprite sprite) {
		mSprite = sprite;
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	public void setStyle(int style) {
		mStyle = style;
	}

	public void setPercentage(float percentage) {
		mPercentage = Math.max(0, Math.min(100, percentage));
	}

	public float getPercentage() {
		return mPercentage;
	}
}
