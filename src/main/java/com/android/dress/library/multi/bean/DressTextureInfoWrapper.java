package com.android.dress.library.multi.bean;

/**
 * One texture of a dress item: image name, offset from the model (design units) and z-order.
 */
public class DressTextureInfoWrapper {
	public String name;
	public float[] position;
	public int order;
}
