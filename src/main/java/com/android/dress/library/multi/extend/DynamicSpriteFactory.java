package com.android.dress.library.multi.extend;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Makes the sprites that change as the player touches them.
 */
public class DynamicSpriteFactory {
	/** An image that the finger daubs on with a brush. */
	public static final int TYPE_DAUB = 2;

	private static DynamicSpriteFactory sInstance;

	public static synchronized DynamicSpriteFactory getInstance() {
		if (sInstance == null) {
			sInstance = new DynamicSpriteFactory();
		}
		return sInstance;
	}

	/** Returns null for a type it does not know. */
	public Node createDynamicSprite(Sprite image, Texture2D brush, int type) {
		if (type == TYPE_DAUB) {
			return new DaubSprite(image, brush);
		}
		return null;
	}
}
