package com.android.dress.library.multi.bean;

/**
 * A dress menu entry that lists the items of one category.
 */
public class DressMenuItemBean extends MenuItemBean {
	private String mCategory;

	public DressMenuItemBean(String category, int id, String name, String[] icons) {
		super(id, name, icons);
		mCategory = category;
	}

	public String getCategory() {
		return mCategory;
	}
}
