package com.android.dress.library.multi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One dress item of a category: its icon, the textures it puts on and an optional HSB shift.
 */
public class DressItemInfoWrapper {
	public int id;
	public String category;
	public String icon;
	public List<DressTextureInfoWrapper> textures = new ArrayList<DressTextureInfoWrapper>();
	public float hue;
	public float saturation;
	public float brightness;
	public boolean isLock;
}
