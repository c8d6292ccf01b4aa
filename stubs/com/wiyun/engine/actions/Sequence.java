// Stand-in for WiEngine's Sequence: runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/**
 * reverse throws here, unlike WiEngine, whose Sequence reverses its actions.
 */
public class Sequence extends IntervalAction {
	private final FiniteTimeAction[] mActions;

	protected Sequence(float duration, FiniteTimeAction[] actions) {
		super(duration);
		mActions = actions;
	}

	public static Sequence make(FiniteTimeAction... actions) {
		float d = 0;
		for (FiniteTimeAction a : actions) d += a.getDuration();
		return new Sequence(d, actions);
	}

	@Override
	public void start(Node target, Runnable done) {
		step(target, 0, done);
	}

	private void step(final Node target, final int i, final Runnable done) {
		if (i == mActions.length) {
			if (done != null) done.run();
			return;
		}
		mActions[i].start(target, new Runnable() {
			@Override
			public void run() {
				step(target, i + 1, done);
			}
		});
	}
}
