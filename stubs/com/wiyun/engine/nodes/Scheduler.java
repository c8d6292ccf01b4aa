// Stand-in for WiEngine's Scheduler: runs Timers on the main looper.
package com.wiyun.engine.nodes;

public class Scheduler {
	private static final Scheduler sInstance = new Scheduler();

	public static Scheduler getInstance() {
		return sInstance;
	}

	public void schedule(final Timer timer) {
		// An interval of 0, every frame in WiEngine, becomes 1/60 second here.
		final float interval = Math.max(timer.mInterval, 1 / 60f);
		Director.post(new Runnable() {
			private int mCount;

			@Override
			public void run() {
				timer.mSelector.invoke();
				if (timer.mMaxInvocation < 0 || ++mCount < timer.mMaxInvocation) Director.post(this, interval);
			}
		}, interval);
	}
}
