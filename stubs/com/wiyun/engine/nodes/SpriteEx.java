// Stand-in for WiEngine's SpriteEx: a sprite showing a rect of its batch node's texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

public class SpriteEx extends Sprite {
	protected SpriteEx(SpriteBatchNode batch, WYRect rect) {
		super(batch.mTexture);
		setContentSize(rect.size.width, rect.size.height);
	}

	// Adds the new sprite to the batch at z.
	public static SpriteEx make(SpriteBatchNode batch, WYRect rect, int z) {
		SpriteEx s = new SpriteEx(batch, rect);
		batch.addChild(s, z);
		return s;
	}
}
