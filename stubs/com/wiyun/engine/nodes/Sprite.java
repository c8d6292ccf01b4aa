// Stand-in for WiEngine's Sprite: a node showing a texture; its content size is the image size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D mTexture;

	protected Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite from(int pointer) {
		return (Sprite) fromPointer(pointer);
	}

	public Texture2D getTexture() {
		return mTexture;
	}

	public void setTexture(Texture2D tex) {
		mTexture = tex;
		if (tex != null) setContentSize(tex.getWidth(), tex.getHeight());
	}
}
