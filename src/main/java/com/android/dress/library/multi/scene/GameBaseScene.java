package com.android.dress.library.multi.scene;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.menu.MyLayer;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the dressing scenes: the model, the layer the dress sprites go on, and a tag for each
 * category so a category's sprites can be found again.
 */
public abstract class GameBaseScene extends BaseScene {
	private static final int DRESS_TAG_BASE = 1000;

	protected ModelBean _model;
	protected MyLayer _layer;
	protected Map<String, Integer> _dressTag;

	public GameBaseScene(ModelBean model, String sceneName) {
		super(sceneName);
		_model = model;
		_layer = new MyLayer();
		addChild(_layer);
		// One tag for every category of the model's dress data and of its defaults.
		_dressTag = new HashMap<String, Integer>();
		Map<String, List<DressItemInfoWrapper>> info = Globals.dressInfo.get(model.getName());
		if (info != null) {
			for (String category : info.keySet()) {
				addDressTag(category);
			}
		}
		for (String category : model.getDefaultDress().keySet()) {
			addDressTag(category);
		}
		addMenu(_layer);
	}

	private void addDressTag(String category) {
		if (category != null && !_dressTag.containsKey(category)) {
			_dressTag.put(category, DRESS_TAG_BASE + _dressTag.size());
		}
	}

	public abstract void onDress(DressItemInfoWrapper dressItem);

	public abstract void onDressNoConFlict(DressItemInfoWrapper dressItem);

	public abstract void shared();

	public abstract void addMenu(MyLayer layer);

	/**
	 * Wears the model's default item(s) of the category. Ids with no matching item are skipped.
	 */
	public void setDefaultByCategory(String category) {
		int[] ids = _model.getDefaultDress().get(category);
		if (ids == null) {
			return;
		}
		for (int id : ids) {
			DressItemInfoWrapper item = findDressInfo(category, id);
			if (item != null) {
				onDress(item);
			}
		}
	}

	/**
	 * The item with this id in the model's dress data for the category, or null.
	 */
	public DressItemInfoWrapper findDressInfo(String category, int id) {
		Map<String, List<DressItemInfoWrapper>> info = Globals.dressInfo.get(_model.getName());
		List<DressItemInfoWrapper> items = info != null ? info.get(category) : null;
		if (items != null) {
			for (DressItemInfoWrapper item : items) {
				if (item.id == id) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Asks with the reset dialog; yes comes back as HANDLE_RESET_OK.
	 */
	public void resetModel() {
		_handler.sendEmptyMessage(MSG_BASE_ON_RESET);
	}

	@Override
	protected void onHandle(int requestCode, String params) {
		if (requestCode == HANDLE_RESET_OK) {
			// Everything worn comes off, then every category gets its default again.
			for (Integer tag : _dressTag.values()) {
				Node[] nodes = _layer.getChildren(tag);
				if (nodes != null) {
					for (Node n : nodes) {
						_layer.removeChild(n, true);
					}
				}
			}
			for (String category : _model.getDefaultDress().keySet()) {
				if (category != null && !category.equals("")) {
					setDefaultByCategory(category);
				}
			}
		}
	}
}
