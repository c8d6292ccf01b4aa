// Stand-in for WiEngine's ScaleTo: scale from a start value to an end value.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleTo extends IntervalAction {
	private final float mFrom, mTo;

	protected ScaleTo(float duration, float from, float to) {
		super(duration);
		mFrom = from;
		mTo = to;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, to);
	}

	@Override
	protected void begin(Node target) {
		target.setScale(mFrom);
	}

	@Override
	protected void end(Node target) {
		target.setScale(mTo);
	}
}
