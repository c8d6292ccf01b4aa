// Stand-in for WiEngine's Texture2D: remembers the asset, file or bitmap it came from and reads the
// image's real size; no GL texture.
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final String mAsset;
	private final String mFile;
	private Bitmap mBitmap;
	private int mWidth = -1, mHeight = -1;

	private Texture2D(String asset, String file, Bitmap bitmap) {
		mAsset = asset;
		mFile = file;
		mBitmap = bitmap;
	}

	public static Texture2D makePNG(String asset) {
		return new Texture2D(asset, null, null);
	}

	public static Texture2D makeJPG(String asset) {
		return new Texture2D(asset, null, null);
	}

	public static Texture2D makeFile(String path) {
		return new Texture2D(null, path, null);
	}

	public static Texture2D makeBitmap(Bitmap bitmap) {
		return new Texture2D(null, null, bitmap);
	}

	/**
	 * In WiEngine, autoRelease hands the native texture to the engine's autorelease pool. Here it
	 * does nothing and returns this; the pixels are dropped only through release.
	 */
	public Texture2D autoRelease() {
		return this;
	}

	public float getWidth() {
		readSize();
		return mWidth;
	}

	public float getHeight() {
		readSize();
		return mHeight;
	}

	private void readSize() {
		if (mWidth >= 0) return;
		if (mBitmap != null) {
			mWidth = mBitmap.getWidth();
			mHeight = mBitmap.getHeight();
			return;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		decode(o);
		mWidth = Math.max(0, o.outWidth);
		mHeight = Math.max(0, o.outHeight);
	}

	// The image's pixels, decoded from its source (null once released or when unreadable).
	public Bitmap getBitmap() {
		return mBitmap != null ? mBitmap : decode(null);
	}

	private Bitmap decode(BitmapFactory.Options o) {
		if (mAsset == null && mFile == null) return null;
		try (InputStream in = mAsset != null ? Director.getInstance().getContext().getAssets().open(mAsset) : new FileInputStream(mFile)) {
			return BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			return null;
		}
	}

	void release() {
		mBitmap = null;
	}

	@Override
	public String toString() {
		return mAsset != null ? mAsset : mFile != null ? mFile : "bitmap";
	}
}
