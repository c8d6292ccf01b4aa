// Stand-in for WiEngine's FadeIn: alpha 0 at the start, 255 at the end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeIn extends IntervalAction {
	protected FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn make(float duration) {
		return new FadeIn(duration);
	}

	@Override
	protected void begin(Node target) {
		target.setAlpha(0);
	}

	@Override
	protected void end(Node target) {
		target.setAlpha(255);
	}
}
