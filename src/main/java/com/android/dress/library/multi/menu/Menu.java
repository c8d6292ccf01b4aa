package com.android.dress.library.multi.menu;

import com.android.dress.library.multi.BaseLayer;
import com.android.dress.library.multi.Globals;

/**
 * Base of the menus. Each menu is kept in Globals.getMenus() until the scene ends, which calls
 * onDestory on each and then clears the list.
 */
public class Menu extends BaseLayer {
	/** Orientation value for a menu laid out top to bottom. */
	public static final int VERTICAL = 2;

	protected Menu() {
		super();
		Globals.getMenus().add(this);
	}

	/**
	 * Releases the menu's nodes. It does not touch Globals.getMenus(), which the caller is walking.
	 */
	public void onDestory() {
		removeAllChildren(true);
	}
}
