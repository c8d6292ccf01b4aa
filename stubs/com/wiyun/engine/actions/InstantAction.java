// Stand-in for WiEngine's InstantAction: does its work at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class InstantAction extends FiniteTimeAction {
	protected InstantAction() {
		super(0);
	}

	@Override
	public void start(Node target, Runnable done) {
		apply(target);
		if (done != null) done.run();
	}

	protected abstract void apply(Node target);
}
