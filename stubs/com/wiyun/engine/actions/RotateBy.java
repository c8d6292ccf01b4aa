// Stand-in for WiEngine's RotateBy: turns the node by an angle.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {
	private final float mDelta;

	protected RotateBy(float duration, float delta) {
		super(duration);
		mDelta = delta;
	}

	public static RotateBy make(float duration, float delta) {
		return new RotateBy(duration, delta);
	}

	/**
	 * The turn happens all at once at the end; WiEngine's RotateBy turns the node gradually.
	 */
	@Override
	protected void end(Node target) {
		target.setRotation(target.getRotation() + mDelta);
	}

	@Override
	public IntervalAction reverse() {
		return new RotateBy(getDuration(), -mDelta);
	}
}
