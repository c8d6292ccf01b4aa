/*
 * Wraps one MediaPlayer for an asset, prepared once in the constructor, and tracks in mPrepared
 * whether it must be prepared again before starting. stop() and a natural finish both clear the
 * flag, so the next play() prepares first. recycle() releases the player, after which it must not
 * be used.
 */
package com.android.dress.library.multi.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music on a MediaPlayer. stop() leaves it unprepared; play() prepares it again.
 */
public class AndroidMusic implements MediaPlayer.OnCompletionListener {

	private MediaPlayer mMediaPlayer;
	private boolean mPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mMediaPlayer.prepare();
			mPrepared = true;
			mMediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			// On any load failure the player is released before the error is rethrown, so no
			// half-built player is left holding resources.
			mMediaPlayer.release();
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	public void play() {
		if (mMediaPlayer.isPlaying()) {
			return;
		}
		try {
			// The flag is read and set under the same lock that stop() and onCompletion use to
			// clear it.
			synchronized (this) {
				if (!mPrepared) {
					mMediaPlayer.prepare();
				}
				mPrepared = true;
				mMediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		mMediaPlayer.stop();
		synchronized (this) {
			mPrepared = false;
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	public void recycle() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		mMediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Clears the flag so that the next play() prepares before it starts.
		synchronized (this) {
			mPrepared = false;
		}
	}
}
