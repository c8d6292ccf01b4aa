/*
 * Moves a picture file into a target directory under a unique name and adds it to the shared image
 * collection of MediaStore. The name gets a nanoTime suffix and an extension chosen from the MIME
 * type. On API 29 and later the bytes are also copied in through the new entry's output stream.
 * The method returns true only when the rename succeeds and, on those newer systems, the copy does
 * not throw.
 */
package com.android.dress.library.multi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class AlbumUtils {
	
	public static boolean savePicture(Context context, String targetDir,
			String srcPicturePath, String pictureName, String mimeType) {
		boolean result = false;
		File imageFile = new File(srcPicturePath);
		// A null or empty type becomes PNG, so only "image/png" in any case gets ".png"; every
		// other type, for example "image/webp", is named ".jpg".
		if (mimeType == null || mimeType.isEmpty()) {
			mimeType = "image/png";
		}
		if ("image/png".equalsIgnoreCase(mimeType)) {
			// For example "dress" becomes "dress-123456789.png"; the nanoTime suffix keeps
			// repeated saves of the same name from overwriting each other.
			pictureName = pictureName + "-" + System.nanoTime() + ".png";
		} else {
			pictureName = pictureName + "-" + System.nanoTime() + ".jpg";
		}
		String targetFilePath = targetDir + "/" + pictureName;
		File targetFile = new File(targetFilePath);
		// If the rename fails, for example because targetDir does not exist, nothing is inserted
		// and the method returns false.
		if (imageFile.renameTo(targetFile)) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, pictureName);
			values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
			// From API 29 MediaStore refuses a file path (it throws), so the picture's bytes are
			// written through the new entry instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.DATA, targetFilePath);
			}
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
					out.write(Files.readAllBytes(targetFile.toPath()));
				} catch (Exception e) {
					return false;
				}
			}
			result = true;
		}
		return result;
	}
}
