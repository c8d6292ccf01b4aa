// Stand-in for WiEngine's IntervalAction: sets its start state, waits its duration, sets its end state.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends FiniteTimeAction {
	protected IntervalAction(float duration) {
		super(duration);
	}

	@Override
	public void start(final Node target, final Runnable done) {
		begin(target);
		target.runLater(new Runnable() {
			@Override
			public void run() {
				end(target);
				if (done != null) done.run();
			}
		}, getDuration());
	}

	protected void begin(Node target) {
	}

	protected void end(Node target) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + ".reverse");
	}
}
