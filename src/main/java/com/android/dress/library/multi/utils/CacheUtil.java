package com.android.dress.library.multi.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where snapshots are written.
 */
public class CacheUtil {

	/** The external cache directory when external storage is mounted, else the internal one. */
	public static String getCacheDir(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getPath();
	}
}
