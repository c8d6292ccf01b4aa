// Stand-in for WiEngine's TextureManager: releasing a texture drops the pixels it holds.
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager sInstance = new TextureManager();

	public static TextureManager getInstance() {
		return sInstance;
	}

	public void removeTexture(Texture2D tex, boolean removeAll) {
		if (tex != null) tex.release();
	}
}
