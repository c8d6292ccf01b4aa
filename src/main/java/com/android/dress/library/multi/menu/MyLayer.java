package com.android.dress.library.multi.menu;

import com.android.dress.library.multi.BaseLayer;

/**
 * The layer a scene puts its model, dress sprites and buttons on.
 */
public class MyLayer extends BaseLayer {

	public MyLayer() {
		super();
	}
}
