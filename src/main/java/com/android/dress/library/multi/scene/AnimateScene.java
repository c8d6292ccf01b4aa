/*
 * Base of scenes that put the model sprite on a layer and then play a curve animation once, read
 * from a path built from the scene key; key "spa" reads anim/spa/anim_spa.json. The subclass gets
 * onAnimationStart just before the action runs and onAnimationFinished from the action's end
 * listener. The animation is scaled by RES_SCALE and placed from the model's position.
 */
package com.android.dress.library.multi.scene;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.extend.CurveAction;
import com.android.dress.library.multi.menu.MyLayer;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.nodes.Sprite;

/**
 * Shows the model and plays the scene's own animation, anim/<key>/anim_<key>.json, once.
 */
public abstract class AnimateScene extends BaseScene {
	protected ModelBean model;
	protected MyLayer _layer;

	public AnimateScene(ModelBean model, String key) {
		super(key);
		this.model = model;
		_layer = new MyLayer();
		addChild(_layer);

		Sprite modelSprite = TextureUtils.getSpritePNG("image/" + model.getName() + "/model/model.png");
		// Anchored at the bottom centre, so the model's position is the middle of the sprite's
		// bottom edge.
		modelSprite.setAnchor(0.5f, 0.0f);
		modelSprite.setRelativeAnchorPoint(true);
		modelSprite.setPosition(model.getPositionX(), model.getPositionY());
		_layer.addChild(modelSprite, 10);

		CurveAction action = new CurveAction("anim/" + key + "/anim_" + key + ".json", Globals.RES_SCALE,
				model.getPositionX(), model.getPositionY(), new CurveAction.ICurveActionListener() {
					@Override
					public void onActionEnd() {
						onAnimationFinished();
					}
				});
		// This runs inside the constructor, before the subclass's own field initialisers and
		// constructor body, so overrides must not rely on subclass fields.
		onAnimationStart();
		action.run(_layer, 123);
	}

	public abstract void onAnimationStart();

	public abstract void onAnimationFinished();

	@Override
	protected void onHandle(int requestCode, String params) {
	}
}
