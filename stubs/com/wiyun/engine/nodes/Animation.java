// Stand-in for WiEngine's Animation: frames shown for a fixed time each.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	public interface IAnimationCallback {
		void onAnimationFrameChanged(int animId, int index);

		void onAnimationEnded(int animId);
	}

	private final float mFrameDuration;
	private final Texture2D[] mFrames;

	// duration: how long each frame shows.
	public Animation(int id, float duration, Texture2D... frames) {
		mFrameDuration = duration;
		mFrames = frames;
	}

	public Animation autoRelease() {
		return this;
	}

	public int getFrameCount() {
		return mFrames.length;
	}

	public float getDuration() {
		return mFrameDuration * mFrames.length;
	}

	// Stand-in plumbing for Animate: shows frame index on a sprite target.
	public void showFrame(Node target, int index) {
		if (index < mFrames.length && target instanceof Sprite) ((Sprite) target).setTexture(mFrames[index]);
	}
}
