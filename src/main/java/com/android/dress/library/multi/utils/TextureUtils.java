package com.android.dress.library.multi.utils;

import android.graphics.Bitmap;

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
			rgbToHsv((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, hsv);
			hsv[0] = ((hsv[0] + hue) % 360f + 360f) % 360f;
			hsv[1] = clamp(hsv[1] + saturation);
			hsv[2] = clamp(hsv[2] + brightness);
			pixels[i] = (c & 0xff000000) | hsvToRgb(hsv);
		}
		return Texture2D.makeBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
	}

	private static float clamp(float v) {
		return v < 0f ? 0f : (v > 1f ? 1f : v);
	}

	/** hsv: hue in degrees [0,360), saturation and value in [0,1]. */
	private static void rgbToHsv(int r, int g, int b, float[] hsv) {
		int max = Math.max(r, Math.max(g, b));
		int min = Math.min(r, Math.min(g, b));
		float d = max - min;
		float hue = 0f;
		if (d > 0) {
			if (max == r) {
				hue = 60f * ((g - b) / d);
			} else if (max == g) {
				hue = 60f * ((b - r) / d + 2f);
			} else {
				hue = 60f * ((r - g) / d + 4f);
			}
			if (hue < 0) {
				hue += 360f;
			}
		}
		hsv[0] = hue;
		hsv[1] = max == 0 ? 0f : d / max;
		hsv[2] = max / 255f;
	}

	/** Returns 0x00RRGGBB. */
	private static int hsvToRgb(float[] hsv) {
		float c = hsv[2] * hsv[1];
		float hp = hsv[0] / 60f;
		float x = c * (1f - Math.abs(hp % 2f - 1f));
		float r = 0, g = 0, b = 0;
		switch ((int) hp) {
		case 0: r = c; g = x; break;
		case 1: r = x; g = c; break;
		case 2: g = c; b = x; break;
		case 3: g = x; b = c; break;
		case 4: r = x; b = c; break;
		default: r = c; b = x; break;
		}
		float m = hsv[2] - c;
		return (Math.round((r + m) * 255) << 16) | (Math.round((g + m) * 255) << 8) | Math.round((b + m) * 255);
	}
}
