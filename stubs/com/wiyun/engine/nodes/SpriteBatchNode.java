// Stand-in for WiEngine's SpriteBatchNode: a node whose SpriteEx children share its texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class SpriteBatchNode extends Node {
	final Texture2D mTexture;

	protected SpriteBatchNode(Texture2D tex) {
		mTexture = tex;
	}

	public static SpriteBatchNode make(Texture2D tex) {
		return new SpriteBatchNode(tex);
	}
}
