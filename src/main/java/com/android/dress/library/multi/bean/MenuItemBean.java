package com.android.dress.library.multi.bean;

/**
 * A menu entry: id, name and its icon paths.
 */
public class MenuItemBean {
	private String mName;
	private String[] mIcons;

	public MenuItemBean(int id, String name, String[] icons) {
		mName = name;
		mIcons = icons;
	}

	public String getName() {
		return mName;
	}

	public String[] getIcons() {
		return mIcons;
	}
}
