package com.android.dress.library.multi;

import com.wiyun.engine.nodes.Layer;

/**
 * Base of the library's layers.
 */
public class BaseLayer extends Layer {

	public BaseLayer() {
		super();
	}
}
