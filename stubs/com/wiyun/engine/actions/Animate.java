// Stand-in for WiEngine's Animate: shows an Animation's frames on a sprite in turn.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

/**
 * Frames change here without any IAnimationCallback call, unlike WiEngine.
 */
public class Animate extends IntervalAction {
	private final Animation mAnimation;

	protected Animate(Animation animation) {
		super(animation.getDuration());
		mAnimation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void begin(final Node target) {
		int n = mAnimation.getFrameCount();
		for (int i = 0; i < n; i++) {
			final int index = i;
			target.runLater(new Runnable() {
				@Override
				public void run() {
					mAnimation.showFrame(target, index);
				}
			}, getDuration() * i / n);
		}
	}
}
