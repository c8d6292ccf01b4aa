// Stand-in for WiEngine's CrossFadeTransition.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/**
 * Nothing fades here, unlike WiEngine; the duration is only stored.
 */
public class CrossFadeTransition extends TransitionScene {
	protected CrossFadeTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static CrossFadeTransition make(float duration, Scene inScene) {
		return new CrossFadeTransition(duration, inScene);
	}
}
