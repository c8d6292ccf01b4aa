// Stand-in for WiEngine's Scene: the root of a node tree that the Director runs.
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	protected Scene() {
	}

	// The back key: true when handled.
	protected boolean onBackButton() {
		return false;
	}
}
