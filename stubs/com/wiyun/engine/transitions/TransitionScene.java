// Stand-in for WiEngine's TransitionScene: a scene holding the scene it leads to; the Director runs
// that scene at once.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private final float mDuration;
	private final Scene mInScene;

	protected TransitionScene(float duration, Scene inScene) {
		mDuration = duration;
		mInScene = inScene;
	}

	public Scene getInScene() {
		return mInScene;
	}
}
