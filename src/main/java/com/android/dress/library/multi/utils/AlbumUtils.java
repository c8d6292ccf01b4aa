package com.android.dress.library.multi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Moves the picture into the gallery folder and registers it with MediaStore.
 */
public class AlbumUtils {
	
	/**
	 * Renames the source file rather than copying it, so it leaves srcPicturePath. Returns false
	 * and inserts nothing if the rename fails.
	 */
	public static boolean savePicture(Context context, String targetDir,
			String srcPicturePath, String pictureName, String IMAGE_MIME_TYPE) {
		boolean result = false;
		File imageFile = new File(srcPicturePath);
		if (IMAGE_MIME_TYPE == null || IMAGE_MIME_TYPE.isEmpty()) {
			IMAGE_MIME_TYPE = "image/png";
		}
		// Any MIME type other than image/png gets a .jpg suffix. The nanoTime suffix keeps
		// repeated saves under one name apart.
		if ("image/png".equalsIgnoreCase(IMAGE_MIME_TYPE)) {
			pictureName = pictureName + "-" + System.nanoTime() + ".png";
		} else {
			pictureName = pictureName + "-" + System.nanoTime() + ".jpg";
		}
		String targetFilePath = targetDir + "/" + pictureName;
		File targetFile = new File(targetFilePath);
		if (imageFile.renameTo(targetFile)) {
			Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, pictureName);
			values.put(MediaStore.Images.Media.MIME_TYPE, IMAGE_MIME_TYPE);
			values.put(MediaStore.Images.Media.DATA, targetFilePath);
			context.getContentResolver().insert(STORAGE_URI, values);
			result = true;
		}
		return result;
	}
}
