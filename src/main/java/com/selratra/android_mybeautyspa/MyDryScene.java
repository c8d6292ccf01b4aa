package com.selratra.android_mybeautyspa;

import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.scene.AnimateScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.transitions.CrossFadeTransition;

public class MyDryScene extends AnimateScene {

	private boolean mBacking = false;
	
	public MyDryScene(ModelBean modelBean, String key) {
		super(modelBean, key);
	}

	@Override
	public void onAnimationStart() {
		
	}

	@Override
	public void onAnimationFinished() {
		// mBacking, set when the back dialog opens (params "0"), stops the automatic move to the
		// game scene when the animation ends.
		if(!mBacking){
			nextScene();
		}
	}

	private void nextScene(){
		CrossFadeTransition transition = CrossFadeTransition.make(1.5f, new MyGameScene(model, "scenegame"));
		Director.getInstance().replaceScene(transition);
	}
	
	@Override
	protected void onHandle(int requestCode, String params) {
		super.onHandle(requestCode, params);
		switch(requestCode){
		// On back, "1" returns to the model scene and "-1" skips straight to the game scene.
		case HANDLE_ON_BACK:
			if ("1".equals(params)) {
				CrossFadeTransition transition = CrossFadeTransition.make(1.5f, new MyModelScene());
				Director.getInstance().replaceScene(transition);
			}else if("0".equals(params)){
				mBacking = true;
			}else if("-1".equals(params)){
				nextScene();
			}
			break;
		}
	}
}
