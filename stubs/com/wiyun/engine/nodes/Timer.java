// Stand-in for WiEngine's Timer: a selector invoked every interval seconds, at most max times (-1: no limit).
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
	final TargetSelector mSelector;
	final float mInterval;
	int mMaxInvocation = -1;

	public Timer(TargetSelector selector, float interval) {
		mSelector = selector;
		mInterval = interval;
	}

	public void setMaxInvocation(int max) {
		mMaxInvocation = max;
	}
}
