/*
 * Dress-up scene: it draws a model with its default outfit on _layer and swaps clothing sprites by
 * category. Each category maps to a node tag through _dressTag, and every sprite of an item
 * carries that tag. Removing children by tag therefore takes off whatever that category currently
 * shows before the new item goes on. onDress runs every global Conflict over the new sprites
 * before adding them, while onDressNoConFlict skips that step. When the director ends, the global
 * menus, models, conflicts and dress data are cleared.
 */
package com.android.dress.library.multi.scene;

import android.view.MotionEvent;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.DressTextureInfoWrapper;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.conflict.Conflict;
import com.android.dress.library.multi.menu.Menu;
import com.android.dress.library.multi.menu.MyLayer;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameScene extends GameBaseScene{
	
	/**
	 * File for the latest screenshot, assigned on the engine thread inside shared.
	 */
	private File mSnapFile;
	
	public GameScene(ModelBean model, String sceneName) {
		super(model, sceneName);
		Director.getInstance().addLifecycleListener(this);
		setDoubleTapEnabled(true);
		// bAll is true, so every default category is applied when the scene is built.
		this.initModel(true, null);
		createMarrginMask();
	}
	
	@Override
	public void onDirectorEnded() {
		super.onDirectorEnded();
		// Each menu gets onDestory before the shared lists are cleared. These collections are
		// global, so later readers see them empty until they are filled again.
		for(Menu m : Globals.getMenus()) {
			m.onDestory();
		}
		Globals.getMenus().clear();
		Globals.models.clear();
		Globals.conflicts.clear();
		Globals.dressInfo.clear();
	}
	
	/**
	 * The model image is anchored at its bottom centre at the model position, at z 10. The attach
	 * image is offset by adding offsetX and subtracting offsetY: position (240,100) with offset
	 * (10,20) gives (250,80).
	 */
	protected void initModel(boolean bAll, String[] keys) {
		Sprite modelSprite = TextureUtils.getSpritePNG("image/" + _model.getName() + "/model/model.png");//人物
		modelSprite.setAnchor(0.5f, 0.0f);								
		modelSprite.setRelativeAnchorPoint(true);								
		modelSprite.setPosition(_model.getPositionX(), _model.getPositionY()); 
		_layer.addChild(modelSprite, 10);
			
		if(_model.getAttach() != null){
			Sprite attachModel = TextureUtils.getSpritePNG("image/" + _model.getName() + "/model/attach.png");//人物	
			attachModel.setAnchor(0.5f, 0.0f);								
			attachModel.setRelativeAnchorPoint(true);								
			attachModel.setPosition(_model.getPositionX() + _model.getAttach().getOffsetX(), _model.getPositionY() - _model.getAttach().getOffsetY()); 
			_layer.addChild(attachModel, 10);
		}
		// Null or empty keys are skipped. With bAll false and a keys array, only the listed
		// categories are applied. With bAll false and keys null, every category is applied.
		Iterator<Map.Entry<String, int[]>> iterator = _model.getDefaultDress().entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, int[]> entry = iterator.next();
			final String key = entry.getKey();
			if (key == null || key.equals("")){
				continue;
			}
			if(!bAll && keys != null) {
				for(int i = 0; i < keys.length; i++) {
					if(key.equals(keys[i])) {
						setDefaultByCategory(key);
						break;
					}
				}
				continue;
			}
			setDefaultByCategory(key);
		}
	}
	
	@Override
	public void onDress(DressItemInfoWrapper dressItem) {
		if(dressItem == null) {
			return;
		}		
		if(dressItem.category != null) {
			Integer tag = _dressTag.get(dressItem.category);
			Node[] removeNodes = tag != null ? _layer.getChildren(tag) : null;
			if(tag != null && removeNodes != null) {
				for(Node n : removeNodes) {
					Sprite s = Sprite.from(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(), false);
					_layer.removeChild(n, true);
				}						
			}
		}
		List<Sprite> sprites = this.getSprites(_model.getName(), dressItem);
		for(Conflict c : Globals.conflicts) {
			try {
				c.doConflict(dressItem, sprites);
			} catch (Exception e) {
			}
		}
		for(Sprite s : sprites) {
			_layer.addChild(s);
		}	
	}
	
	/**
	 * Takes off whatever the item's category currently shows. A null item or category does
	 * nothing.
	 */
	public void offDress(DressItemInfoWrapper dressItem) {
		if(dressItem == null) {
			return;
		}	
		if(dressItem.category == null) {
			return;
		}
		if(dressItem.category != null) {
			Integer tag = _dressTag.get(dressItem.category);
			Node[] removeNodes = tag != null ? _layer.getChildren(tag) : null;
			if(tag != null && removeNodes != null) {
				for(Node n : removeNodes) {
					Sprite s = Sprite.from(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(), false);
					_layer.removeChild(n, true);
				}						
			}
		}
	}
	
	/**
	 * Does the same by category name. A category with no tag in _dressTag is left untouched.
	 */
	public void offDress(String category) {
		if(category != null) {
			Integer tag = _dressTag.get(category);
			Node[] removeNodes = tag != null ? _layer.getChildren(tag) : null;
			if(tag != null && removeNodes != null) {
				for(Node n : removeNodes) {
					Sprite s = Sprite.from(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(), false);
					_layer.removeChild(n, true);
				}						
			}
		}
	}
	
	/**
	 * Returns the dress item whose id matches the first default id of the category, or null if
	 * there is no default. It requires Globals.dressInfo to hold this model and category,
	 * otherwise the loop meets a null list.
	 */
	public DressItemInfoWrapper getDefaultDressInfo(String category) {
		int[] defaultDress = _model.getDefaultDress().get(category);
		if(defaultDress != null && defaultDress.length >= 1) {
			//默认取第一项
			List<DressItemInfoWrapper> items = Globals.dressInfo.get(_model.getName()).get(category);
			for(DressItemInfoWrapper item : items) {
				if(item.id == defaultDress[0]) {
					return item;
				}
			}
		}
		return null;
	}
	
	
	@Override
	public void onDressNoConFlict(DressItemInfoWrapper dressItem) {
		if(dressItem == null) {
			return;
		}		
		if(dressItem.category != null) {
			Integer tag = _dressTag.get(dressItem.category);
			if(tag != null) {
				// Unlike onDress, this removes the tagged children without releasing textures and
				// skips conflicts.
				for(Node n : _layer.getChildren(tag)) {
					_layer.removeChild(n, true);
				}
			}
		}
		List<Sprite> sprites = this.getSprites(_model.getName(), dressItem);
		for(Sprite s : sprites) {
			_layer.addChild(s);
		}	
	}

	@Override
	public void setDefaultByCategory(String category) {
		super.setDefaultByCategory(category);
	}

	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return true;
	}
	
	/**
	 * Builds one sprite per texture. Categories "bg" and "bg2" load JPGs that are scaled to the
	 * screen and anchored at the origin. Others load PNGs placed at scaled offsets from the model:
	 * offset (10,-20), RES_SCALE 1.5 and model (240,100) give (255,70). HSB is applied only when
	 * at least one value is nonzero.
	 */
	protected List<Sprite> getSprites(String modelName, DressItemInfoWrapper dressItem) {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for(DressTextureInfoWrapper dt : dressItem.textures) {
			Texture2D texture;
			if(!"bg".equals(dressItem.category) && !"bg2".equals(dressItem.category)) {
				texture = TextureUtils.getTexturePNG("image/" + dressItem.category + "/" + dt.name + ".png");
			} else {
				texture = TextureUtils.getTextureJPG("image/" + dressItem.category + "/" + dt.name + ".jpg");
			}
			if(dressItem.hue != 0 || dressItem.saturation != 0 || dressItem.brightness != 0) {
				texture = 	TextureUtils.applyHSB(texture, dressItem.hue, dressItem.saturation, dressItem.brightness);
			}
			Sprite sprite = TextureUtils.getSpriteTexture(texture);
			if(!"bg".equals(dressItem.category) && !"bg2".equals(dressItem.category))  {							    	  
				sprite.setAnchor(0.5f, 0.0f);								
				sprite.setRelativeAnchorPoint(true);								
				sprite.setPosition(dt.position[0]*Globals.RES_SCALE + _model.getPositionX(), dt.position[1]*Globals.RES_SCALE + _model.getPositionY());
			} else {										
				sprite.setScale(Globals.RES_WIDTH_SCALE, Globals.RES_HEIGHT_SCALE);
				sprite.setAnchor(0.0f, 0.0f);								
				sprite.setRelativeAnchorPoint(true);								
				sprite.setPosition(0, 0);
			}
			sprite.setZOrder(dt.order);
			// Tagging each sprite with its category is what lets offDress and onDress find it
			// later.
			if(dressItem.category != null && _dressTag.get(dressItem.category) != null) {
				sprite.setTag(_dressTag.get(dressItem.category));
			}
			sprites.add(sprite);
		}
		return sprites;
	}
	
	@Override
	public void shared() {
		// Only runs while the scene is running. The capture runs on the engine thread, and
		// BaseScene.onDirectorScreenCaptured closes the wait dialog once it finishes.
		if(this.isRunning()) {
			Director.getInstance().runThread(new Runnable() {
				@Override
				public void run() {
					mSnapFile = new File(Globals.nextSnapshot());				
					Director.getInstance().makeScreenshot(mSnapFile.getPath(), _layer);
				}
			});		
		}
	}
	
	private void createMarrginMask(){
	}
	
	@Override
	public void addMenu(MyLayer _layer) {
	}

}
