/*
 * Tests the game scene's settings menu (back, music, share, rate, reset) and the scene music kept
 * by AndroidAudio, using GameSceneTest's helpers. The music switch is stored under "music" in the
 * default shared preferences, and the next start reads it back.
 */
package com.selratra.android_mybeautyspa;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.selratra.android_mybeautyspa.GameSceneTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.utils.AndroidAudio;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingAudioTest {
	/**
	 * Opens the settings menu, then taps one of its items.
	 */
	private static void setting(String item) {
		GameHost.tap("ui/setting.png");
		GameHost.tap(item);
	}

	/**
	 * Reads a private field of the AndroidAudio singleton by reflection, cast to the caller's
	 * type.
	 */
	private static <T> T audio(String field) {
		return ReflectionHelpers.getField(AndroidAudio.getInstance(), field);
	}

	/**
	 * The current track must be the scene name plus .ogg, and the player must be playing exactly
	 * when playing is true.
	 */
	private static void hears(String scene, boolean playing) {
		assertEquals(scene + ".ogg", audio("bgMusicName"));
		assertEquals(playing, GameHost.music().isPlaying());
	}

	@Test
	public void settingBackAsksThenReturnsToTheModels() {
		MainActivity a = game();
		setting("ui/setting_back.png");
		assertEquals(a.getString(R.string.dress_back_msg), message());
		GameHost.answer(BUTTON_POSITIVE);
		assertTrue(GameHost.scene() instanceof MyModelScene);
	}

	@Test
	public void musicOffAndOnIsKeptForTheNextStart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game());
		setting("ui/setting_music.png");
		assertFalse(Globals._isMusicOn);
		assertFalse(prefs.getBoolean("music", true));
		assertTrue(shows("ui/setting_music_off.png"));
		hears("scenegame", false);
		// Music off survives a pause and resume, and nothing restarts it.
		GameHost.controller.pause().resume();
		hears("scenegame", false);
		GameHost.tap("ui/setting_music_off.png");
		assertTrue(Globals._isMusicOn);
		assertTrue(prefs.getBoolean("music", false));
		hears("scenegame", true);
		// Music is turned off again and the global flag is then set by hand. The next start takes
		// the off value from preferences and makes no background player.
		GameHost.tap("ui/setting_music.png");
		Globals._isMusicOn = true;
		GameHost.start(false);
		assertFalse(Globals._isMusicOn);
		assertNull(audio("bgMusic"));
		// Playing a second track takes the first track's MediaPlayer to its END state.
		AndroidAudio.getInstance().playBackgroundMusic("scenechoose.ogg");
		MediaPlayer m = GameHost.music();
		AndroidAudio.getInstance().playBackgroundMusic("scenegame.ogg");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(m).getState());
	}

	@Test
	public void shareHidesTheDressingUiAndShowsTheSnapshot() {
		game();
		setting("ui/setting_share.png");
		assertTrue(new File(Globals.currentSnapshot()).exists());
		assertTrue(shows(Globals.currentSnapshot()));
		// While the snapshot shows, the settings, next and menu buttons are hidden, and show_x
		// brings them back.
		assertFalse(shows("ui/setting.png") || shows("ui/next.png") || shows("ui/dress1_hair.png"));
		GameHost.tap("ui/show/show_x.png");
		assertTrue(shows("ui/setting.png") && shows("ui/next.png") && shows("ui/dress1_hair.png"));
	}

	@Test
	public void rateOpensTheStorePage() {
		MainActivity a = game();
		setting("ui/setting_rate.png");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The store page for this app's own package.
		assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), i.getData());
	}

	@Test
	public void resetAsksThenPutsTheDefaultsBackInStepOne() {
		MainActivity a = game();
		GameHost.tap("ui/dress1_eyes.png");
		GameHost.tap("image/eyes/icon_eyes2.png");
		GameHost.tap("ui/x.png");
		// Before the reset, step one gets eyes2 and bg2 and step two gets bg5.
		scrollMenu();
		GameHost.tap("ui/dress1_bg.png");
		GameHost.tap("image/bg/icon_bg2.png");
		GameHost.tap("ui/next.png");
		scrollMenu();
		GameHost.tap("ui/dress1_bg.png");
		GameHost.tap("image/bg2/icon_bg5.png");
		setting("ui/setting_reset.png");
		assertEquals(a.getString(R.string.str_Reset), message());
		GameHost.answer(BUTTON_POSITIVE);
		// Reset returns to step one, with no forward button. It restores eyes1 and bg1 there and
		// bg4 in step two.
		assertTrue(shows("image/eyes/eyes1.png") && shows("image/bg/bg1.jpg"));
		assertFalse(shows("image/eyes/eyes2.png") || shows("image/bg/bg2.jpg") || shows("image/bg2/bg5.jpg"));
		assertFalse(shows("ui/forward.png"));
		GameHost.tap("ui/next.png");
		assertTrue(shows("image/bg2/bg4.jpg"));
	}

	@Test
	public void eachScenePlaysItsOwnMusic() {
		// Each scene switches the track: choose, clean, dry, then game after the dry animation.
		GameHost.start(false);
		hears("scenechoose", true);
		GameHost.tap("image/model1/model/model.png");
		hears("sceneclean", true);
		((MyCleanScene) GameHost.scene()).onBtnClick(2);
		hears("scenedry", true);
		GameHost.idle(3);
		hears("scenegame", true);
	}

	@Test
	public void activityPauseResumeAndDestroyStopResumeAndReleaseTheMusic() {
		game();
		MediaPlayer m = GameHost.music();
		GameHost.controller.pause();
		assertFalse(m.isPlaying());
		GameHost.controller.resume();
		assertTrue(m.isPlaying());
		// Destroy clears the AndroidAudio singleton and takes the player to its END state.
		GameHost.controller.pause().stop().destroy();
		assertNull(AndroidAudio.getInstance());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(m).getState());
	}
}
