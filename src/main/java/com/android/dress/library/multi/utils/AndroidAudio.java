/*
 * Process-wide audio holder: init creates the single instance from an Activity, getInstance
 * returns it, and onDestory clears it. Sound effects are loaded from the "sound/" asset folder
 * into one SoundPool and cached by name. One looping background track is kept together with its
 * name, so repeated requests for the same track reuse it. Globals._isMusicOn gates playback, and
 * onPause/onResume stop and restart the track while muting and unmuting the cached sounds.
 */
package com.android.dress.library.multi.utils;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.android.dress.library.multi.Globals;

import java.io.IOException;
import java.util.HashMap;

public class AndroidAudio {

	private static AndroidAudio androidAudio;

	private AndroidMusic bgMusic;
	private String bgMusicName;
	private HashMap<String, AndroidSound> soundMap = new HashMap<String, AndroidSound>();

	private AssetManager assets;
	private SoundPool soundPool;

	private AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		// Up to 20 streams can play at once, all on the music stream, with sample-rate quality 0.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}
	
	public static AndroidAudio getInstance(){
		// Returns null before init and after onDestory, so callers must run init first.
		return androidAudio;
	}
	
	public static void init(Activity activity) {
		if(androidAudio==null){
			androidAudio = new AndroidAudio(activity);	
		}
	}

	public AndroidMusic newMusic(String assetName) {
		try {
			AssetFileDescriptor assetDescriptor = assets
					.openFd("sound/" + assetName);
			AndroidMusic music = new AndroidMusic(assetDescriptor);
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + assetName
					+ "'");
		}
	}

	public AndroidSound newSound(String assetName) {
		try {
			AssetFileDescriptor assetDescriptor = assets
					.openFd("sound/" + assetName);
			// SoundPool loads asynchronously, so a sound played right after preloading may not be
			// ready yet.
			int soundId = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + assetName
					+ "'");
		}
	}

	public void preloadSound(String... soundNames) {
		for (String soundName : soundNames) {
			// Names already cached are skipped, so preloading the same name twice loads it once.
			if (!soundMap.containsKey(soundName)) {
				AndroidSound sound = newSound(soundName);
				soundMap.put(soundName, sound);
			}
		}
	}

	public void playSound(String soundName) {
		AndroidSound sound = soundMap.get(soundName);
		// Unknown or unloaded names are ignored, and nothing plays while music is switched off.
		if (sound != null && Globals._isMusicOn){
			sound.play();
		}
	}

	public void unloadSound(String... soundNames) {
		for (String soundName : soundNames) {
			if (soundMap.containsKey(soundName)) {
				AndroidSound sound = soundMap.remove(soundName);
				sound.recycle();
			}
		}
	}

	public void onDestory() {
		soundPool.release();
		if (bgMusic != null) {
			bgMusic.recycle();
			bgMusic = null;
			bgMusicName = null;
		}
		for (AndroidSound sound : soundMap.values()) {
			sound.recycle();
		}
		soundMap.clear();
		// Clearing the singleton lets a later init build a fresh instance with a new SoundPool.
		androidAudio = null;
	}

	public void playBackgroundMusic(String musicName) {
		// With music off, a new track is still loaded and set to loop but not started, so
		// playBackgroundMusic() or onResume can start it later.
		if (!Globals._isMusicOn) {
			if (!musicName.equals(bgMusicName)) {
				if (bgMusic != null)
					bgMusic.recycle();
				bgMusicName = musicName;
				bgMusic = newMusic(musicName);
				bgMusic.setLooping(true);
			}
		} else {
			// The same track is only restarted if it is stopped; a different name recycles the old
			// track and loads the new one.
			if (bgMusicName != null && musicName.equals(bgMusicName)) {
				if (!bgMusic.isPlaying())
					bgMusic.play();
			} else {
				if (bgMusic != null)
					bgMusic.recycle();
				bgMusicName = musicName;
				bgMusic = newMusic(musicName);
				bgMusic.setLooping(true);
				bgMusic.play();
			}
		}
	}
	
	public void playBackgroundMusic() {
		if(!Globals._isMusicOn) return;
		if(bgMusic!=null){
			bgMusic.play();
		}
	}

	public void stopBackgroundMusic() {
		if (bgMusic != null && bgMusic.isPlaying())
			bgMusic.stop();
	}

	public void onPause() {
		if (bgMusic != null && bgMusic.isPlaying())
			bgMusic.stop();
		for (AndroidSound sound : soundMap.values()) {
			// Cached sounds are muted rather than unloaded, so onResume can restore them to volume
			// 1.
			sound.setVolume(0);
		}
	}

	public void onResume() {
		if (Globals._isMusicOn && bgMusic!=null && !bgMusic.isPlaying()){
			bgMusic.play();
		}
		for (AndroidSound sound : soundMap.values()) {
			sound.setVolume(1);
		}
	}
	

}
