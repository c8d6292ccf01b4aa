/*
 * Builds a choosing scene: a background stretched over the screen, then one tap button per entry
 * of Globals.models, placed a screen width apart in a horizontal ScrollableLayer. _curPage holds
 * the current page, and onPageChanged is called only when it changes. The first call is with 0
 * during construction; later calls follow the scroll offset. Subclasses decide what a tap and a
 * page change do, and how to go to a model's scene.
 */
package com.android.dress.library.multi.scene;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.menu.MyLayer;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Model choosing: a screen-wide page for each model, side by side in a horizontal scroll layer.
 * Tapping a page calls onPageClicked with its index.
 */
public abstract class ChooseScrollScene extends BaseScene implements ScrollableLayer.IScrollableLayerCallback {
	protected MyLayer _layer;
	private ScrollableLayer _scrollLayer;
	/**
	 * -1 means no page yet, so the first changePage(0) always reaches onPageChanged.
	 */
	private int _curPage = -1;

	public ChooseScrollScene(String bgPath, String sceneName) {
		super(sceneName);
		_layer = new MyLayer();
		addChild(_layer);

		Sprite bg = TextureUtils.getSprite(bgPath);
		// Scales each axis separately so the image fills the screen whatever its aspect ratio.
		bg.setScale(Globals.SCREEN_SIZE.width / bg.getWidth(), Globals.SCREEN_SIZE.height / bg.getHeight());
		bg.setAnchor(0f, 0f);
		bg.setRelativeAnchorPoint(true);
		bg.setPosition(0f, 0f);
		_layer.addChild(bg, -1);

		// This runs from the constructor, so onPageChanged(0) reaches the subclass before the
		// subclass's own fields are set.
		addModel();
	}

	protected void addModel() {
		float w = Globals.SCREEN_SIZE.width;
		float h = Globals.SCREEN_SIZE.height;
		_scrollLayer = ScrollableLayer.make();
		_scrollLayer.setContentSize(w, h);
		_scrollLayer.setRelativeAnchorPoint(true);
		_scrollLayer.setAnchor(0f, 0f);
		_scrollLayer.setPosition(0f, 0f);
		_scrollLayer.setHorizontal(true);
		_scrollLayer.setVertical(false);
		_scrollLayer.setCallback(this);
		_layer.addChild(_scrollLayer, 0);

		int count = Globals.models != null ? Globals.models.size() : 0;
		for (int i = 0; i < count; i++) {
			Sprite picture = TextureUtils.getSpritePNG("image/" + Globals.models.get(i).getName() + "/model/model.png");
			Button page = Button.make(picture, null, null, null,
					new TargetSelector(this, "onPageClicked(int)", new Object[] { i }));
			page.autoRelease();
			page.setScale(Globals.RES_SCALE);
			page.setRelativeAnchorPoint(true);
			page.setAnchor(0.5f, 0.5f);
			// Page i is centred at x = w*(i+0.5); on a 960-wide screen, page 1 sits at 1440.
			page.setPosition(w * (i + 0.5f), h / 2f);
			_scrollLayer.addScrollableChild(page, 0, i);
		}
		if (count > 0) {
			changePage(0);
		}
	}

	private void changePage(int index) {
		if (index != _curPage) {
			_curPage = index;
			onPageChanged(index);
		}
	}

	public abstract void directScene(ModelBean model);

	public abstract void onPageClicked(int index);

	public abstract void onPageChanged(int index);

	@Override
	public void onScrollOffsetChanged(int offset) {
		// The page whose left edge is nearest the scrolled offset is the one shown.
		int count = Globals.models != null ? Globals.models.size() : 0;
		if (count > 0) {
			// For example, with width 960 and offset -1500, 1500/960 = 1.5625 rounds to page 2.
			// The min keeps an overscroll past the end on the last index.
			int page = Math.round(Math.abs(offset) / Globals.SCREEN_SIZE.width);
			changePage(Math.min(page, count - 1));
		}
	}

	@Override
	public void onStartFling(int velocity) {
	}

	@Override
	public void onEndFling(int velocity) {
	}

	@Override
	public void onScrollableChildNotVisible(int index, int tag) {
	}
}
