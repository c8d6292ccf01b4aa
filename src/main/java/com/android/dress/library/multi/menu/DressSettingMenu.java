/*
 * Shows a toggle button that hides and shows a panel of setting buttons laid out in equal slots
 * along the menu's orientation. The toggle takes slot 0 and item i takes slot i + 1. Taps on the
 * toggle only change the panel's visibility. Item taps first do the built-in work for "music"
 * (flip the shared flag, save it, redraw the button) or "rate" (open the store page), and then
 * pass the item name and an extra value to the listener. Each item button is tagged so it can be
 * found and replaced by a button with a new icon.
 */
package com.android.dress.library.multi.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.MenuItemBean;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;

/**
 * A toggle button that opens and closes a panel of setting buttons. Icons of an item: [0] normal,
 * [1] pressed (empty for none), [2] the "off" look of the music item.
 */
public class DressSettingMenu extends Menu {
	/**
	 * Item i carries tag 100 + i, which lets addItemButton remove the old button before it adds a
	 * new one.
	 */
	private static final int TAG_ITEM_BASE = 100;
	/**
	 * Passed as the toggle's argument so the shared click handler can tell it apart from item
	 * indices, which start at 0.
	 */
	private static final int TOGGLE = -1;

	public interface IDressSettingListener {
		void onMenuItemClicked(String id, String extra);
	}

	private final List<MenuItemBean> _items;
	private final int _orientation;
	private final float _itemWidth;
	private final float _itemHeight;
	private final Layer _panel;
	private IDressSettingListener _listener;

	public DressSettingMenu(List<MenuItemBean> items, int orientation, String togglePath, String bgPath,
			float menuWidth, float menuHeight, float itemWidth, float itemHeight) {
		super();
		_items = items;
		_orientation = orientation;
		_itemWidth = itemWidth;
		_itemHeight = itemHeight;
		setContentSize(menuWidth, menuHeight);

		_panel = Layer.make();
		_panel.setContentSize(menuWidth, menuHeight);
		Sprite bg = TextureUtils.getOriginSpritePNG(bgPath);
		bg.setScale(menuWidth / bg.getWidth(), menuHeight / bg.getHeight());
		_panel.addChild(bg, 0);
		for (int i = 0; i < items.size(); i++) {
			addItemButton(i);
		}
		_panel.setVisible(false);
		addChild(_panel, 0);

		// The toggle has no pressed image, takes slot 0, and is added to the menu itself rather
		// than the panel, so it stays visible when the panel is hidden.
		Button toggle = makeButton(togglePath, null, TOGGLE);
		addChild(toggle, 1);
	}

	private Button makeButton(String icon, String pressed, int index) {
		// With a null or empty pressed path, the button has no pressed image.
		Sprite selected = pressed != null && pressed.length() > 0 ? TextureUtils.getSpritePNG(pressed) : null;
		Button btn = Button.make(TextureUtils.getSpritePNG(icon), selected, null, null,
				new TargetSelector(this, "onItemClicked(int)", new Object[] { index }));
		btn.autoRelease();
		// Every button is scaled to the item size, whatever its image size.
		btn.setScale(_itemWidth / btn.getWidth(), _itemHeight / btn.getHeight());
		btn.setRelativeAnchorPoint(true);
		btn.setAnchor(0.5f, 0.5f);
		// The toggle takes the first slot in the corner, the items follow it.
		int slot = index + 1;
		float step;
		if (_orientation == VERTICAL) {
			// The menu is split into one more slot than there are items. Example: in a vertical
			// menu 300 high with 2 items, step is 100, so the toggle sits at y 250, item 0 at 150
			// and item 1 at 50.
			step = getHeight() / (_items.size() + 1);
			btn.setPosition(getWidth() / 2, getHeight() - step * (slot + 0.5f));
		} else {
			step = getWidth() / (_items.size() + 1);
			btn.setPosition(getWidth() - step * (slot + 0.5f), getHeight() / 2);
		}
		return btn;
	}

	private void addItemButton(int index) {
		String[] icons = _items.get(index).getIcons();
		String icon = icons[0];
		// When music is off and the item has a third icon, the "off" look is used; otherwise icon
		// 0 is used.
		if ("music".equals(_items.get(index).getName()) && !Globals._isMusicOn && icons.length > 2) {
			icon = icons[2];
		}
		// On the first build nothing carries the tag yet, so only a rebuild removes anything.
		_panel.removeChild(TAG_ITEM_BASE + index, true);
		Button btn = makeButton(icon, icons.length > 1 ? icons[1] : null, index);
		btn.setTag(TAG_ITEM_BASE + index);
		_panel.addChild(btn, 1);
	}

	public void setListener(IDressSettingListener listener) {
		_listener = listener;
	}

	/** Called through TargetSelector; -1 is the toggle button. */
	public void onItemClicked(int index) {
		if (index == TOGGLE) {
			// The toggle only changes the panel's visibility; the listener is not called.
			_panel.setVisible(!_panel.isVisible());
			return;
		}
		String name = _items.get(index).getName();
		String extra = null;
		if ("music".equals(name)) {
			// The flag is flipped, saved under the "music" pref, and the button rebuilt with its
			// new icon; extra tells the listener "1" for on and "0" for off.
			Globals._isMusicOn = !Globals._isMusicOn;
			PrefUtil.setBoolPref("music", Globals._isMusicOn);
			addItemButton(index);
			extra = Globals._isMusicOn ? "1" : "0";
		} else if ("rate".equals(name)) {
			Context context = Director.getInstance().getContext();
			try {
				// Opens this app's page through the market: scheme, and does nothing when no app
				// handles it.
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
			} catch (ActivityNotFoundException e) {
				// no store app on this device
			}
		}
		// The listener hears every item, including music and rate after their own work; extra is
		// null for every item except music.
		if (_listener != null) {
			_listener.onMenuItemClicked(name, extra);
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// After destroy, clicks no longer reach the listener.
		_listener = null;
	}
}
