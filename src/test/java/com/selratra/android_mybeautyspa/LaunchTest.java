/*
 * Checks what one unpaid launch sets up: the lock, the purchase name, screen size and scale, the
 * GL view's focus, audio, the analytics key and the first scene. It also checks that only a
 * landscape surface starts the loading scene, and only while MainActivity.mStarted is false.
 */
package com.selratra.android_mybeautyspa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.utils.AndroidAudio;
import com.flurry.android.FlurryAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSetsUpTheGameAndReachesTheModelScene() {
		MainActivity activity = GameHost.start(false);
		assertTrue(Globals._locked);
		assertEquals(Configuration.IAP_PRODUCT_NAME, Globals.STR_PURCHASE);
		assertEquals(800, Globals.SCREEN_SIZE.width, 0);
		assertEquals(0.75f, Globals.RES_SCALE, 0.001f);
		assertTrue(activity.getWindow().getDecorView().findFocus() instanceof WYGLSurfaceView);
		assertNotNull(AndroidAudio.getInstance());
		assertEquals(Configuration.FLURRY_KEY, FlurryAgent.apiKey);
		assertTrue(GameHost.scene() instanceof MyModelScene);
	}

	@Test
	public void onlyTheFirstLandscapeSurfaceStartsTheLoadingScene() {
		GameHost.start(false);
		MainActivity.mStarted = false;
		// A portrait surface of 480 by 800 starts nothing, even with mStarted cleared.
		Director.getInstance().setSurfaceSize(480, 800);
		assertFalse(MainActivity.mStarted);
		assertTrue(GameHost.scene() instanceof MyModelScene);
		Director.getInstance().setSurfaceSize(800, 480);
		assertTrue(GameHost.scene() instanceof MyLoadingScene);
		// After 0.1 s the loading scene has moved on to the model scene, and a second landscape
		// surface then leaves that scene running.
		GameHost.idle(0.1f);
		Director.getInstance().setSurfaceSize(800, 480);
		assertTrue(GameHost.scene() instanceof MyModelScene);
	}
}
