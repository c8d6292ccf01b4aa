// Stand-in for WiEngine's RepeatForever: restarts its action each time it ends; never ends itself.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction mAction;

	protected RepeatForever(IntervalAction action) {
		mAction = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(final Node target, Runnable done) {
		mAction.start(target, new Runnable() {
			@Override
			public void run() {
				// A cycle taking no time waits a frame, so the looper is never held.
				target.runLater(new Runnable() {
					@Override
					public void run() {
						start(target, null);
					}
				}, mAction.getDuration() > 0 ? 0 : 1 / 60f);
			}
		});
	}
}
