// Stand-in for the ad SDK's ImageUtil: decodes a Base64 image into a Bitmap.
package net.lorravik.tools.common.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageUtil {
	/** Null when the bytes are no image; throws IllegalArgumentException for bad Base64. */
	public static Bitmap fromBase64(String data) {
		byte[] bytes = Base64.decode(data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
