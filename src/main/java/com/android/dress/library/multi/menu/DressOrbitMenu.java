/*
 * Shows a menu with two sides. The front holds one button per MenuItemBean, and the back is
 * rebuilt from the map given to registerDressesInfo each time a category is opened. A click on a
 * category stores its index in _curCategory, rebuilds the back and starts a flip. A flip runs in
 * two timed halves, onFlipHalf and then onFlipEnd, and _flipping makes clicks be ignored until it
 * ends. The menu remembers the id of the item chosen in each category, so reopening a category
 * shows its select frame again. It passes every tapped item, locked or not, to the listener.
 */
package com.android.dress.library.multi.menu;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.DressMenuItemBean;
import com.android.dress.library.multi.bean.DressRuleMenuItemBean;
import com.android.dress.library.multi.bean.MenuItemBean;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A two-sided menu. The front lists the categories; tapping one flips the menu over to the back,
 * which lists that category's items, and the close button flips it back.
 */
public class DressOrbitMenu extends Menu {
	/**
	 * Category buttons pass indices from 0 upwards, so -1 can mark the close button in the same
	 * handler.
	 */
	private static final int CLOSE = -1;
	/**
	 * Each half of a flip takes this long, so a full flip lasts 0.3 seconds.
	 */
	private static final float FLIP_TIME = 0.15f;

	public interface IDressOrbitMenuListener {
		/**
		 * @param modelIndex the item's index in its category's full list
		 * @param categoryIndex the item's index among the items the menu shows
		 */
		void onDress(DressItemInfoWrapper item, int modelIndex, int categoryIndex);
	}

	private final List<MenuItemBean> _items;
	private final boolean _vertical;
	private final String _selectPath;
	private final String _lockPath;
	private final float _itemWidth;
	private final float _itemHeight;
	private final float _scrollWidth;
	private final float _scrollHeight;
	private final float _margin;
	private final Layer _front;
	private final Layer _back;
	private final ScrollableLayer _frontScroll;
	private final ScrollableLayer _backScroll;
	/**
	 * Stays null until registerDressesInfo is called; until then the back side stays empty.
	 */
	private Map<String, List<DressItemInfoWrapper>> _dresses;
	private IDressOrbitMenuListener _listener;
	/** Index in _items of the category on the back, -1 for none. */
	private int _curCategory = -1;
	/**
	 * The full-list index of the first item shown; subtracting it turns a full-list index into a
	 * position in _backButtons.
	 */
	private int _fromIndex;
	private final List<Button> _backButtons = new ArrayList<Button>();
	private Sprite _selectSprite;
	/** Id of the item last chosen in each category. */
	private final Map<String, Integer> _selected = new HashMap<String, Integer>();
	private boolean _flipping;
	private Layer _flipTo;

	public DressOrbitMenu(List<MenuItemBean> items, int orientation, String selectPath, String closePath,
			String bgPath, String scrollBgPath, String lockPath, float menuWidth, float menuHeight,
			float itemWidth, float itemHeight, float scrollWidth, float scrollHeight) {
		super();
		_items = items;
		_vertical = orientation == VERTICAL;
		_selectPath = selectPath;
		_lockPath = lockPath;
		_itemWidth = itemWidth;
		_itemHeight = itemHeight;
		_scrollWidth = scrollWidth;
		_scrollHeight = scrollHeight;
		// The gap between cells grows with the resolution scale, for example 15 at RES_SCALE 1.5.
		_margin = 10f * Globals.RES_SCALE;
		setContentSize(menuWidth, menuHeight);

		_front = Layer.make();
		// makeSide sizes itself from getWidth and getHeight, so setContentSize must run before it.
		_frontScroll = makeSide(_front, bgPath, scrollBgPath);
		for (int i = 0; i < items.size(); i++) {
			// The button's argument is the category's index in _items, which onCategoryClicked
			// receives.
			Button btn = makeButton(items.get(i).getIcons()[0], "onCategoryClicked(int)", i);
			place(btn, i);
			_frontScroll.addScrollableChild(btn, 0, i);
		}
		addChild(_front, 0);

		_back = Layer.make();
		_backScroll = makeSide(_back, bgPath, scrollBgPath);
		// The close button shares the category handler and is told apart by CLOSE.
		Button close = makeButton(closePath, "onCategoryClicked(int)", CLOSE);
		close.setScale(Globals.RES_SCALE);
		close.setAnchor(1f, 1f);
		// With anchor (1, 1), the button's top-right corner sits on the menu's top-right corner.
		close.setPosition(menuWidth, menuHeight);
		_back.addChild(close, 3);
		// Only the front shows at first; flips swap which side is visible.
		_back.setVisible(false);
		addChild(_back, 0);
	}

	private ScrollableLayer makeSide(Layer side, String bgPath, String scrollBgPath) {
		float w = getWidth();
		float h = getHeight();
		side.setContentSize(w, h);
		Sprite bg = TextureUtils.getOriginSpritePNG(bgPath);
		// The background is stretched to exactly the menu size, whatever the image size.
		bg.setScale(w / bg.getWidth(), h / bg.getHeight());
		side.addChild(bg, 0);
		Sprite scrollBg = TextureUtils.getSpritePNG(scrollBgPath);
		// The scroll background is stretched to the scroll area and centered on the side, under
		// the scroll list.
		scrollBg.setScale(_scrollWidth / scrollBg.getWidth(), _scrollHeight / scrollBg.getHeight());
		scrollBg.setRelativeAnchorPoint(true);
		scrollBg.setAnchor(0.5f, 0.5f);
		scrollBg.setPosition(w / 2, h / 2);
		side.addChild(scrollBg, 1);
		ScrollableLayer scroll = ScrollableLayer.make();
		scroll.setContentSize(_scrollWidth, _scrollHeight);
		scroll.setRelativeAnchorPoint(true);
		scroll.setAnchor(0.5f, 0.5f);
		scroll.setPosition(w / 2, h / 2);
		// The list scrolls only along the menu's orientation.
		scroll.setVertical(_vertical);
		scroll.setHorizontal(!_vertical);
		side.addChild(scroll, 2);
		return scroll;
	}

	private Button makeButton(String icon, String method, int arg) {
		Button btn = Button.make(TextureUtils.getSpritePNG(icon), null, null, null,
				new TargetSelector(this, method, new Object[] { arg }));
		btn.autoRelease();
		btn.setRelativeAnchorPoint(true);
		btn.setAnchor(0.5f, 0.5f);
		return btn;
	}

	/** Scales the node to an item cell and puts it in cell i of a scroll list. */
	private void place(Node node, int i) {
		// Cells are counted from the top (vertical) or the left (horizontal). Example: with
		// scrollHeight 400, itemHeight 80 and margin 10, cell 0 sits at y 350 and cell 1 at 260;
		// horizontally, with itemWidth 80, cell 0 is at x 50 and cell 1 at 140.
		node.setScale(_itemWidth / node.getWidth(), _itemHeight / node.getHeight());
		if (_vertical) {
			node.setPosition(_scrollWidth / 2, _scrollHeight - _margin - _itemHeight / 2 - (_itemHeight + _margin) * i);
		} else {
			node.setPosition(_margin + _itemWidth / 2 + (_itemWidth + _margin) * i, _scrollHeight / 2);
		}
	}

	public List<MenuItemBean> getItems() {
		return _items;
	}

	public void registerDressesInfo(Map<String, List<DressItemInfoWrapper>> dresses) {
		_dresses = dresses;
	}

	public void setListener(IDressOrbitMenuListener listener) {
		_listener = listener;
	}

	/** The items of the current category, or null. */
	private List<DressItemInfoWrapper> currentDresses() {
		// Returns null when no category is open, when no map is registered, or when the entry is
		// not a dress entry. It also returns null when the map has no list for the category.
		if (_curCategory < 0 || _dresses == null || !(_items.get(_curCategory) instanceof DressMenuItemBean)) {
			return null;
		}
		return _dresses.get(((DressMenuItemBean) _items.get(_curCategory)).getCategory());
	}

	/**
	 * Rebuilds the back side for the current category: the items shown now (a rule entry shows
	 * only its current run), lock icons, and the select frame on the chosen item.
	 */
	public void refreshNegativeScrollItem() {
		// Clears the previous category's buttons and select frame before the rebuild.
		_backScroll.removeAllScrollableChildrenLocked(true);
		_backButtons.clear();
		List<DressItemInfoWrapper> dresses = currentDresses();
		if (dresses == null) {
			return;
		}
		int from = 0;
		int to = dresses.size();
		MenuItemBean bean = _items.get(_curCategory);
		if (bean instanceof DressRuleMenuItemBean) {
			// The rule's run is clamped to the list. Example: start 0, count 10, step 4 and step
			// index 2 give 8 to 10, cut to 8 to 9 if the list holds only 9 items.
			from = Math.max(0, ((DressRuleMenuItemBean) bean).getFromIndex());
			to = Math.min(to, ((DressRuleMenuItemBean) bean).getToIndex());
		}
		_fromIndex = from;
		// A new frame is made on each rebuild and stays hidden unless the chosen item lies in the
		// shown run.
		_selectSprite = TextureUtils.getSpritePNG(_selectPath);
		_selectSprite.setRelativeAnchorPoint(true);
		_selectSprite.setAnchor(0.5f, 0.5f);
		_selectSprite.setVisible(false);
		// This cast holds because currentDresses returned a list only for a DressMenuItemBean.
		Integer selectedId = _selected.get(((DressMenuItemBean) bean).getCategory());
		for (int k = from; k < to; k++) {
			DressItemInfoWrapper item = dresses.get(k);
			// The special icon name icon_clear maps to the built-in clear icon.
			String icon = "icon_clear".equals(item.icon) ? "ui/icon_clear.png" : item.icon;
			// The button carries the full-list index k, while its cell is k - from, so the first
			// shown item takes cell 0.
			Button btn = makeButton(icon, "onItemClicked(int)", k);
			place(btn, k - from);
			if (item.isLock) {
				Sprite lock = TextureUtils.getSpritePNG(_lockPath);
				lock.setRelativeAnchorPoint(true);
				lock.setAnchor(0.5f, 0.5f);
				// The lock icon is a child of the button, centered on it, so it scrolls with the
				// button.
				lock.setPosition(btn.getWidth() / 2, btn.getHeight() / 2);
				btn.addChild(lock);
			}
			_backScroll.addScrollableChild(btn, 0, k);
			_backButtons.add(btn);
			if (selectedId != null && selectedId == item.id) {
				place(_selectSprite, k - from);
				_selectSprite.setVisible(true);
			}
		}
		// The frame sits at z 1, above the item buttons at z 0; it is added even when hidden so
		// onItemClicked can move it later.
		_backScroll.addScrollableChild(_selectSprite, 1);
	}

	/** Called through TargetSelector: a category on the front, or -1 for the close button. */
	public void onCategoryClicked(int index) {
		if (_flipping) {
			return;
		}
		if (index == CLOSE) {
			flip(_back, _front);
		} else {
			// The category must be set before the rebuild, which reads it. The back is filled
			// while it is still hidden, so it is ready when it turns in.
			_curCategory = index;
			refreshNegativeScrollItem();
			flip(_front, _back);
		}
	}

	/** Called through TargetSelector with the item's index in its category's full list. */
	public void onItemClicked(int modelIndex) {
		List<DressItemInfoWrapper> dresses = currentDresses();
		// Taps during a flip, with no category open, or beyond the list are dropped.
		if (_flipping || dresses == null || modelIndex >= dresses.size()) {
			return;
		}
		DressItemInfoWrapper item = dresses.get(modelIndex);
		int categoryIndex = modelIndex - _fromIndex;
		// A locked item does not move the frame or become the stored choice, but the listener is
		// still told and can read item.isLock.
		if (!item.isLock) {
			_selected.put(item.category, item.id);
			Button btn = _backButtons.get(categoryIndex);
			_selectSprite.setPosition(btn.getPositionX(), btn.getPositionY());
			_selectSprite.setVisible(true);
		}
		if (_listener != null) {
			_listener.onDress(item, modelIndex, categoryIndex);
		}
	}

	/** The shown side turns away, then the other side turns in. */
	private void flip(Layer from, Layer to) {
		// Stays true until onFlipEnd, blocking both kinds of click.
		_flipping = true;
		_flipTo = to;
		// The shown side turns from 0 to 90 degrees, ending edge-on, before onFlipHalf swaps the
		// sides.
		from.runAction(Sequence.make(OrbitCamera.make(FLIP_TIME, 1f, 0f, 0f, 90f, 0f, 0f),
				CallFunc.make(this, "onFlipHalf")));
	}

	public void onFlipHalf() {
		// The side that is turning away is found from _flipTo, since only the target is stored.
		Layer from = _flipTo == _back ? _front : _back;
		from.setVisible(false);
		_flipTo.setVisible(true);
		// The new side turns from 270 to 360 degrees, so it comes in from edge-on to face-on.
		_flipTo.runAction(Sequence.make(OrbitCamera.make(FLIP_TIME, 1f, 0f, 270f, 90f, 0f, 0f),
				CallFunc.make(this, "onFlipEnd")));
	}

	public void onFlipEnd() {
		// Clicks are accepted again.
		_flipping = false;
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// Dropping the listener means no onDress call arrives after destroy.
		_listener = null;
	}
}
