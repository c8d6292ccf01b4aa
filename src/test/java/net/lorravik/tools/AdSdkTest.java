/*
 * Two Robolectric tests pin SDK behaviour: the video button bitmaps that VideoConfig builds from
 * base64 image data in its static fields, and CacheEntry's handling of its key and token. The
 * bitmap test runs null data, a real PNG and a non-image through all three getters. The cache test
 * covers trimming, blank or null keys, and deserialize refusing what it is given.
 */
package net.lorravik.tools;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import net.lorravik.tools.core.module.http.cache.CacheEntry;
import net.lorravik.tools.video.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AdSdkTest {
	/**
	 * A missing bitmap is written as "-", so the three results join into one string that a single
	 * assert can compare.
	 */
	private static String size(Bitmap b) {
		return b == null ? "-" : b.getWidth() + "x" + b.getHeight();
	}

	private static String sizes(String data) {
		// All three image fields get the same data, so one call shows how each getter answers that
		// data.
		VideoConfig.normalImageData = VideoConfig.pressedImageData = VideoConfig.disabledImageData = data;
		return size(VideoConfig.getNormalBitmap()) + size(VideoConfig.getPressedBitmap()) + size(VideoConfig.getDisabledBitmap());
	}

	@Test
	public void videoBitmapsAreBuiltInConfiguredOrNullForBadData() {
		// With invalid image data disallowed, the Robolectric shadow decoder gives null for bytes
		// that are not an image, which the last assert relies on.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// With no data, the normal bitmap is expected at 64x64 and the pressed and disabled ones
		// at 270x117.
		assertEquals("64x64270x117270x117", sizes(null));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3x2 PNG, base64-encoded with flags 0, must come back at 3x2 from every getter, giving
		// "3x23x23x2".
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		assertEquals("3x23x23x2", sizes(Base64.encodeToString(png.toByteArray(), 0)));
		// Valid base64 that decodes to no image gives null from each getter, so the result is
		// three dashes.
		assertEquals("---", sizes(Base64.encodeToString("no image".getBytes(), 0)));
	}

	@Test
	public void cacheEntryNormalisesKeyAndTokenAndRefusesWhatItCannotRead() {
		// Spaces around the key are trimmed, and the cache key must equal that of an entry made
		// with the trimmed key.
		CacheEntry e = new CacheEntry(" ad/1  ", null);
		assertEquals("ad/1", e.getKey());
		assertEquals(new CacheEntry("ad/1", null).getCacheKey(), e.getCacheKey());
		assertThrows(NullPointerException.class, () -> new CacheEntry(" ", null));
		assertThrows(NullPointerException.class, () -> new CacheEntry(null, null));
		e.setToken("  t ");
		assertEquals("t", e.getToken());
		// A blank token is kept as null, not as an empty string.
		e.setToken(" ");
		assertNull(e.getToken());
		e.setToken("t");
		CacheEntry copy = new CacheEntry("ad/1", null);
		// Text serialized from this entry is refused by a second entry with the same key, and
		// malformed text is refused too; after both refusals the copy still has no token.
		assertFalse(copy.deserialize(e.serialize()));
		assertFalse(copy.deserialize("{"));
		assertNull(copy.getToken());
	}
}
