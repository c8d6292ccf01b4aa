// Stand-in for WiEngine's Action: a reusable description; each run on a node is timed on the main looper.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public Action autoRelease() {
		return this;
	}

	// Stand-in plumbing: starts a run on target; done (may be null) runs when it ends.
	public abstract void start(Node target, Runnable done);
}
