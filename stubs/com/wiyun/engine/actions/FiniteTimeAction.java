// Stand-in for WiEngine's FiniteTimeAction: an action with a duration in seconds.
package com.wiyun.engine.actions;

public abstract class FiniteTimeAction extends Action {
	private final float mDuration;

	protected FiniteTimeAction(float duration) {
		mDuration = duration;
	}

	public float getDuration() {
		return mDuration;
	}
}
