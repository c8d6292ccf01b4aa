// Stand-in for WiEngine's RightPushInTransition.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/**
 * Nothing slides here, unlike WiEngine; the duration is only stored.
 */
public class RightPushInTransition extends TransitionScene {
	protected RightPushInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static RightPushInTransition make(float duration, Scene inScene) {
		return new RightPushInTransition(duration, inScene);
	}
}
