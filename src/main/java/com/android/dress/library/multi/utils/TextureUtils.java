package com.android.dress.library.multi.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Sprites and textures from PNG/JPG assets (paths such as "ui/x.png"), and the HSB colour shift.
 */
public class TextureUtils {

	public static Texture2D getTexturePNG(String path) {
		return Texture2D.makePNG(path);
	}

	public static Texture2D getTextureJPG(String path) {
		return Texture2D.makeJPG(path);
	}

	public static Sprite getSpriteTexture(Texture2D texture) {
		return Sprite.make(texture);
	}

	public static Sprite getSpritePNG(String path) {
		return getSpriteTexture(getTexturePNG(path));
	}

	public static Sprite getSpriteJPG(String path) {
		return getSpriteTexture(getTextureJPG(path));
	}

	/** A PNG or JPG sprite, chosen by the path's extension. */
	public static Sprite getSprite(String path) {
		return isJPG(path) ? getSpriteJPG(path) : getSpritePNG(path);
	}

	/** A sprite anchored at its lower left corner and placed at (0,0). */
	public static Sprite getOriginSpritePNG(String path) {
		return toOrigin(getSpritePNG(path));
	}

	public static Sprite getOriginSpriteJPG(String path) {
		return toOrigin(getSpriteJPG(path));
	}

	private static Sprite toOrigin(Sprite sprite) {
		sprite.setAnchor(0f, 0f);
		sprite.setRelativeAnchorPoint(true);
		sprite.setPosition(0f, 0f);
		return sprite;
	}

	private static boolean isJPG(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".jpg") || p.endsWith(".jpeg");
	}

	/**
	 * A new texture with every pixel's colour shifted: hue by the given degrees (wrapping), saturation
	 * and brightness by the given amounts (in 0..1 units, clamped). Alpha is kept. A texture whose
	 * pixels cannot be read is returned unchanged.
	 */
	public static Texture2D applyHSB(Texture2D texture, float hue, float saturation, float brightness) {
		Bitmap src = texture.getBitmap();
		if (src == null) {
			return texture;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			Color.colorToHSV(c, hsv);
			hsv[0] = ((hsv[0] + hue) % 360f + 360f) % 360f;
			hsv[1] = clamp(hsv[1] + saturation);
			hsv[2] = clamp(hsv[2] + brightness);
			pixels[i] = Color.HSVToColor(Color.alpha(c), hsv);
		}
		return Texture2D.makeBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
	}

	private static float clamp(float v) {
		return v < 0f ? 0f : (v > 1f ? 1f : v);
	}
}
