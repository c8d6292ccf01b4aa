/*
 * Model-choosing screen built on ChooseScrollScene with the "ui/choose/bg.jpg" background, which
 * adds two corner buttons, twinkling stars, hanging lights and two swinging lamps after the base
 * class adds its model pages. Tapping a page replaces the scene with MyCleanScene for that model,
 * the "more" button starts MoreGameActivity, and the "restore" button sends MSG_BASE_RESTORE to
 * the base class. The static mFirstCreate flag is shared by every instance in the process.
 */
package com.selratra.android_mybeautyspa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.MoreGameActivity;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.scene.ChooseScrollScene;
import com.android.dress.library.multi.utils.TextureUtils;
import com.selratra.android_mybeautyspa.mopub.MoPubViewFull;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MyModelScene extends ChooseScrollScene implements Animation.IAnimationCallback
{
	/**
	 * Number of star sprites createStars builds.
	 */
	private static final int STARS_COUNT = 40;

	/**
	 * Static, so it outlives each scene: the first constructor call only clears it, and every
	 * later one calls MoPubViewFull.getInstance().
	 */
	private static boolean mFirstCreate = true;

	/**
	 * Draw order on _layer: stars below lights below lamps, with buttons at 90 above all of them.
	 */
	private static final int ZORDER_STARS = 1;
	private static final int ZORDER_LIGHTS = 2;
	private static final int ZORDER_LAMP = 3;
	private static final int ZORDER_BUTTONS = 90;

	/**
	 * Scaled by the resolution factors; for example, a RES_SCALE of 1.5 gives margins of 22.5 and
	 * 30.
	 */
	private static final float BUTTON_MARGIN_LEFT = 15 * Globals.RES_SCALE;
	private static final float BUTTON_MARGIN_BOTTOM = 20 * Globals.RES_SCALE;
	private static final float LIGHT_OFFSET_X = 75 * Globals.RES_WIDTH_SCALE;

	public MyModelScene()
	{
		super("ui/choose/bg.jpg", "scenechoose");

		_hostScene = true;

		if (mFirstCreate)
		{
			mFirstCreate = false;
		} else
		{
			MoPubViewFull.getInstance();
		}
	}

	@Override
	protected void addModel()
	{
		// The base content goes in first; the decorations below rely on their z-orders, not on
		// insertion order, to stack.
		super.addModel();

		createButtons();
		createStars();
		createLights();
	}

	@Override
	public void onPageClicked(int index)
	{
		// Ignores negative or out-of-range indexes and a null model list.
		if (index >= 0 && Globals.models != null && index < Globals.models.size())
		{
			directScene(Globals.models.get(index));
		}
	}

	@Override
	public void onPageChanged(int index)
	{
	}

	private static final String STR_MOREGAME = "more";

	private static final String STR_RESTORE = "restore";

	/**
	 * The buttons reach this method through the selector text "onClickBtn(String)", so its name,
	 * visibility and parameter must match that text.
	 */
	public void onClickBtn(String str)
	{
		if (STR_MOREGAME.equals(str))
		{
			Context context = Director.getInstance().getContext();
			Intent intent = new Intent(context,MoreGameActivity.class);
			context.startActivity(intent);
		} else if (STR_RESTORE.equals(str))
		{
			sendEmptyMessage(MSG_BASE_RESTORE);
		}
	}

	private void createButtons()
	{
		// More button
		Button mBtnMore = Button.make(TextureUtils.getSpritePNG("ui/menu_more.png"), null, null, null, new TargetSelector(this, "onClickBtn(String)", new String[]
		{
			STR_MOREGAME
		}));
		mBtnMore.setScale(Globals.RES_SCALE);
		// Anchor (0,0) with a relative anchor puts the button's bottom-left corner at the margins;
		// the restore button below uses (1,0) to pin its bottom-right corner at the screen width
		// minus the margin.
		mBtnMore.setAnchor(0, 0);
		mBtnMore.setRelativeAnchorPoint(true);
		mBtnMore.setPosition(BUTTON_MARGIN_LEFT, BUTTON_MARGIN_BOTTOM);
		mBtnMore.autoRelease();
		_layer.addChild(mBtnMore, ZORDER_BUTTONS);

		// Restore button
		Button mBtnRestore = Button.make(TextureUtils.getSpritePNG("ui/menu_restore.png"), null, null, null, new TargetSelector(this, "onClickBtn(String)", new String[]
		{
			STR_RESTORE
		}));
		mBtnRestore.setScale(Globals.RES_SCALE);
		mBtnRestore.setAnchor(1, 0);
		mBtnRestore.setRelativeAnchorPoint(true);
		mBtnRestore.setPosition(Globals.SCREEN_SIZE.width - BUTTON_MARGIN_LEFT, BUTTON_MARGIN_BOTTOM);
		mBtnRestore.autoRelease();
		_layer.addChild(mBtnRestore, ZORDER_BUTTONS);
	}

	private void createStars()
	{
		Texture2D starTex = TextureUtils.getTexturePNG("ui/choose/choose_star.png");

		// star
		SpriteBatchNode mShowStarBatch = SpriteBatchNode.make(starTex);
		_layer.addChild(mShowStarBatch, ZORDER_STARS);
		// Counts down from 40 to 1, giving STARS_COUNT iterations.
		for (int i = STARS_COUNT; i > 0; i--)
		{
			double showstarx = Math.random();
			double showstary = Math.random();
			double starvisble = Math.random();

			SpriteEx mShowStar = SpriteEx.make(mShowStarBatch, WYRect.make(0, 0, starTex.getWidth(), starTex.getHeight()), 7);
			// Each star waits a random delay in [0, 1) seconds, then fades in over 0.5 seconds,
			// and repeats, so the stars blink out of step.
			Action mShowStartAction = RepeatForever.make(Sequence.make(DelayTime.make((float) starvisble), (IntervalAction) FadeIn.make(0.5F).autoRelease()));
			mShowStar.autoRelease();

			mShowStar.setScale(Globals.RES_SCALE);
			mShowStar.setRelativeAnchorPoint(true);
			mShowStar.setAnchor(0.5F, 0.5F);
			// x is spread across the full width; y covers 40% to 100% of the height, for example a
			// random 0.5 gives 0.4 + 0.3 = 0.7 of the height.
			mShowStar.setPosition((float) showstarx * Globals.SCREEN_SIZE.width, (float) (0.4 + 0.6 * showstary) * Globals.SCREEN_SIZE.height);

			mShowStartAction.autoRelease();
			mShowStar.runAction(mShowStartAction);
		}
	}

	private void createLights()
	{
		// Both light sprites hang from the top centre by their top edge.
		Sprite sprLight2 = TextureUtils.getSpritePNG("ui/choose/choose_light_2.png");
		sprLight2.setAnchor(0.5f, 1);
		sprLight2.setRelativeAnchorPoint(true);
		sprLight2.setPosition(Globals.SCREEN_SIZE.width / 2, Globals.SCREEN_SIZE.height);
		_layer.addChild(sprLight2, ZORDER_LIGHTS);

		Sprite sprLight1 = TextureUtils.getSpritePNG("ui/choose/choose_light_1.png");
		sprLight1.setAnchor(0.5f, 1);
		sprLight1.setRelativeAnchorPoint(true);
		sprLight1.setPosition(Globals.SCREEN_SIZE.width / 2, Globals.SCREEN_SIZE.height);
		_layer.addChild(sprLight1, ZORDER_LIGHTS);

		Sprite sprLight41 = TextureUtils.getSpritePNG("ui/choose/choose_light_4.png");
		// Pivot at 30% across the top edge; the lamp sits LIGHT_OFFSET_X left of centre and 50 *
		// RES_HEIGHT_SCALE above the screen top.
		sprLight41.setAnchor(0.3f, 1);
		sprLight41.setRelativeAnchorPoint(true);
		sprLight41.setPosition(Globals.SCREEN_SIZE.width / 2 - LIGHT_OFFSET_X, Globals.SCREEN_SIZE.height + 50 * Globals.RES_HEIGHT_SCALE);
		_layer.addChild(sprLight41, ZORDER_LAMP);

		// Rotates between angles 25 and -10 over 2.5 seconds, then plays the reverse, giving a
		// 5-second swing that repeats forever.
		IntervalAction rotatebackward = (IntervalAction) RotateTo.make(2.5f, 25, -10).autoRelease();
		IntervalAction rotateforward = (IntervalAction) rotatebackward.reverse().autoRelease();
		Action rotatesequence = Sequence.make(rotatebackward, rotateforward).autoRelease();
		Action repeatForeverrotate = RepeatForever.make((Sequence) rotatesequence).autoRelease();
		sprLight41.runAction(repeatForeverrotate);

		Sprite sprLight42 = TextureUtils.getSpritePNG("ui/choose/choose_light_4.png");
		sprLight42.setAnchor(0.3f, 1);
		sprLight42.setRelativeAnchorPoint(true);
		sprLight42.setPosition(Globals.SCREEN_SIZE.width / 2 + LIGHT_OFFSET_X, Globals.SCREEN_SIZE.height + 50 * Globals.RES_HEIGHT_SCALE);
		_layer.addChild(sprLight42, ZORDER_LAMP);

		// Mirror of the left lamp, using angles -10 and 25, so the two lamps swing in opposite
		// directions.
		IntervalAction rotatebackward2 = (IntervalAction) RotateTo.make(2.5f, -10, 25).autoRelease();
		IntervalAction rotateforward2 = (IntervalAction) rotatebackward2.reverse().autoRelease();
		Action rotatesequence2 = Sequence.make(rotatebackward2, rotateforward2).autoRelease();
		Action repeatForeverrotate2 = RepeatForever.make((Sequence) rotatesequence2).autoRelease();
		sprLight42.runAction(repeatForeverrotate2);
	}

	@Override
	public void directScene(ModelBean model)
	{
		// Opens the cleaning scene for the chosen model with a 0.9-second cross fade.
		Director.getInstance().replaceScene(CrossFadeTransition.make(0.9f, new MyCleanScene(model, "sceneclean")));
	}

	@Override
	public void onAnimationFrameChanged(int animId, int index)
	{
	}

	@Override
	public void onAnimationEnded(int animId)
	{
	}

	@Override
	protected void onHandle(int requestCode, String params)
	{
		// HANDLE_ON_FINISH pops the scene, finishes the activity, clears mStarted and kills the
		// process. An exception is swallowed and skips the remaining steps. Other codes are ignored.
		switch (requestCode)
		{
			case HANDLE_ON_FINISH:
				try
				{
					Director.getInstance().popScene();
					Activity activity = (Activity) Director.getInstance().getContext();
					activity.finish();
					MainActivity.mStarted = false;
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (Exception e)
				{
				}
				break;
		}
	}

}
