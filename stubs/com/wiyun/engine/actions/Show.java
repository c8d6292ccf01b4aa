// Stand-in for WiEngine's Show: makes the node visible.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Show extends InstantAction {
	public static Show make() {
		return new Show();
	}

	@Override
	protected void apply(Node target) {
		target.setVisible(true);
	}
}
