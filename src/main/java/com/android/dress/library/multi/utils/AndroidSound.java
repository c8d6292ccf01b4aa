package com.android.dress.library.multi.utils;

import android.media.SoundPool;

/**
 * One sound effect loaded in a SoundPool.
 */
public class AndroidSound {

	private SoundPool mSoundPool;
	private int mSoundId;
	private int mStreamId;
	private float mVolume = 1f;

	public AndroidSound(SoundPool soundPool, int soundId) {
		mSoundPool = soundPool;
		mSoundId = soundId;
	}

	public void play() {
		mStreamId = mSoundPool.play(mSoundId, mVolume, mVolume, 0, 0, 1);
	}

	/** Volume for later plays, and for the stream playing now. */
	public void setVolume(float volume) {
		mVolume = volume;
		if (mStreamId != 0) {
			mSoundPool.setVolume(mStreamId, volume, volume);
		}
	}

	public void recycle() {
		mSoundPool.unload(mSoundId);
	}
}
