// Stand-in for WiEngine's RotateTo: rotation from a start angle to an end angle.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateTo extends IntervalAction {
	private final float mFrom, mTo;

	protected RotateTo(float duration, float from, float to) {
		super(duration);
		mFrom = from;
		mTo = to;
	}

	public static RotateTo make(float duration, float from, float to) {
		return new RotateTo(duration, from, to);
	}

	@Override
	protected void begin(Node target) {
		target.setRotation(mFrom);
	}

	@Override
	protected void end(Node target) {
		target.setRotation(mTo);
	}

	@Override
	public IntervalAction reverse() {
		return new RotateTo(getDuration(), mTo, mFrom);
	}
}
