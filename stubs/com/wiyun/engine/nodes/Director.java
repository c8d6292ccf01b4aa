// Stand-in for WiEngine's Director: the singleton keeping the context, the window size, the running
// scene and the lifecycle listeners. No GL thread: everything runs on the main looper.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	private static final Director sInstance = new Director();
	private static int sGeneration;
	private static float sDensity = 1;

	private Context mContext;
	private final List<IDirectorLifecycleListener> mListeners = new ArrayList<IDirectorLifecycleListener>();
	private final List<Scene> mScenes = new ArrayList<Scene>();
	private int mWidth, mHeight, mScaleMode, mBaseWidth, mBaseHeight;
	private boolean mSurfaceCreated;

	public static Director getInstance() {
		return sInstance;
	}

	/**
	 * The density is only stored and nothing here reads it; WiEngine uses it to scale loaded
	 * images.
	 */
	public static void setDefaultInDensity(float density) {
		sDensity = density;
	}

	// Runs r after delay seconds on the main looper, unless the Director was rebound meanwhile.
	static void post(final Runnable r, float delay) {
		final int gen = sGeneration;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (gen == sGeneration) r.run();
			}
		}, Math.round(delay * 1000));
	}

	// Called by a new WYGLSurfaceView: binds its context and drops the old listeners, scenes and timers.
	public void attachView(View view) {
		sGeneration++;
		for (Scene s : mScenes) s.cleanup();
		mScenes.clear();
		mListeners.clear();
		mContext = view.getContext();
		mWidth = mHeight = 0;
		mSurfaceCreated = false;
	}

	// Called by WYGLSurfaceView when it gets its size.
	public void setSurfaceSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		boolean created = !mSurfaceCreated;
		mSurfaceCreated = true;
		for (IDirectorLifecycleListener l : listeners()) {
			if (created) l.onSurfaceCreated();
			l.onSurfaceChanged(width, height);
		}
	}

	private List<IDirectorLifecycleListener> listeners() {
		return new ArrayList<IDirectorLifecycleListener>(mListeners);
	}

	public Context getContext() {
		return mContext;
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		if (!mListeners.contains(l)) mListeners.add(l);
	}

	public void removeLifecycleListener(IDirectorLifecycleListener l) {
		mListeners.remove(l);
	}

	/**
	 * The mode and base size are only stored; WiEngine's Director uses them to map a base size
	 * onto the window. Here getWindowSize and convertToGL use the raw surface size.
	 */
	public void setScaleMode(int mode) {
		mScaleMode = mode;
	}

	public void setBaseSize(int width, int height) {
		mBaseWidth = width;
		mBaseHeight = height;
	}

	public WYSize getWindowSize() {
		return WYSize.make(mWidth, mHeight);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, mHeight - y);
	}

	public void runThread(Runnable r) {
		post(r, 0);
	}

	public void pause() {
		for (IDirectorLifecycleListener l : listeners()) l.onDirectorPaused();
	}

	public void resume() {
		for (IDirectorLifecycleListener l : listeners()) l.onDirectorResumed();
	}

	public void end() {
		for (IDirectorLifecycleListener l : listeners()) l.onDirectorEnded();
		for (Scene s : mScenes) s.cleanup();
		mScenes.clear();
	}

	// scenes: a transition hands over its scene at once

	public Scene getRunningScene() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	private static Scene unwrap(Scene s) {
		return s instanceof TransitionScene ? ((TransitionScene) s).getInScene() : s;
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		if (!mScenes.isEmpty()) mScenes.remove(mScenes.size() - 1).cleanup();
		mScenes.add(unwrap(scene));
	}

	public void popScene() {
		if (!mScenes.isEmpty()) mScenes.remove(mScenes.size() - 1).cleanup();
	}

	// Writes a blank PNG of the window size at path, then tells the listeners.
	public void makeScreenshot(final String path, Node node) {
		File f = new File(path);
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(Math.max(1, mWidth), Math.max(1, mHeight), Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.w("Director", "screenshot " + path + ": " + e);
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (IDirectorLifecycleListener l : listeners()) l.onDirectorScreenCaptured(path);
			}
		}, 0);
	}

	// input, called by WYGLSurfaceView

	public boolean dispatchBackKey() {
		Scene s = getRunningScene();
		return s != null && s.onBackButton();
	}

	// Hands the event to the touch-enabled nodes, topmost first, until one takes it.
	public boolean dispatchTouch(MotionEvent event) {
		Scene s = getRunningScene();
		return s != null && touch(s, event, event.getActionMasked());
	}

	private static boolean touch(Node n, MotionEvent e, int action) {
		if (!n.mVisible) return false;
		if (!(n instanceof ScrollableLayer && n.mTouchEnabled)) {
			Node[] children = n.mChildren.toArray(new Node[0]);
			for (int i = children.length - 1; i >= 0; i--) {
				if (touch(children[i], e, action)) return true;
			}
		}
		if (!n.mTouchEnabled) return false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return n.wyTouchesBegan(e);
		case MotionEvent.ACTION_MOVE:
			return n.wyTouchesMoved(e);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return n.wyTouchesEnded(e);
		}
		return false;
	}
}
