// Stand-in for WiEngine's ColorLayer: a layer remembering its colour.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	private WYColor4B mColor;

	protected ColorLayer(WYColor4B color) {
		mColor = color;
		mAlpha = color.a;
	}

	public static ColorLayer make(WYColor4B color) {
		return new ColorLayer(color);
	}
}
