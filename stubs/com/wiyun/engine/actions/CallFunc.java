// Stand-in for WiEngine's CallFunc: calls a public no-argument method of a target by name.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends InstantAction {
	private final TargetSelector mSelector;

	protected CallFunc(Object target, String method) {
		mSelector = new TargetSelector(target, method, null);
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(target, method);
	}

	@Override
	protected void apply(Node target) {
		mSelector.invoke();
	}
}
