package com.selratra.android_mybeautyspa;

import com.wiyun.engine.nodes.Nodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs MainActivity with Robolectric as its host and prints what the player sees. */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		GameHost.start(false);
		GameHost.idle(3);
		System.out.println("Running scene: " + GameHost.scene().getClass().getSimpleName());
		System.out.print(Nodes.describe(GameHost.scene()));
	}
}
