// Stand-in for WiEngine's Layer: a node the size of the window, anchor not relative.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	protected Layer() {
		mRelativeAnchor = false;
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
	}

	public static Layer make() {
		return new Layer();
	}
}
