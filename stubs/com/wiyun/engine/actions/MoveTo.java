// Stand-in for WiEngine's MoveTo: position from a start point to an end point.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {
	private final float mStartX, mStartY, mEndX, mEndY;

	protected MoveTo(float duration, float startX, float startY, float endX, float endY) {
		super(duration);
		mStartX = startX;
		mStartY = startY;
		mEndX = endX;
		mEndY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	/**
	 * Only the two endpoints are set here; WiEngine's MoveTo moves the node gradually between
	 * them.
	 */
	@Override
	protected void begin(Node target) {
		target.setPosition(mStartX, mStartY);
	}

	@Override
	protected void end(Node target) {
		target.setPosition(mEndX, mEndY);
	}
}
