package com.android.dress.library.multi.bean;

/**
 * A menu entry: id, name and its icon paths.
 */
public class MenuItemBean {
	private int mId;
	private String mName;
	private String[] mIcons;

	public MenuItemBean(int id, String name, String[] icons) {
		mId = id;
		mName = name;
		mIcons = icons;
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String[] getIcons() {
		return mIcons;
	}
}
