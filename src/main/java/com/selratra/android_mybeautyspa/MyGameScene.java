/*
 * Runs a three-step dress-up scene on top of GameScene. Step one shows the first orbit menu (hair,
 * makeup and the "bg" background), step two shows a second menu (accessories, top and "bg2"), and
 * step three shows a show page with swinging lights, pulsing stars and a backdrop. The forward,
 * back and show-back buttons all go through updateStepStatus, which stores mCurStep, sets which UI
 * groups are visible and swaps the step backgrounds held in mStepOneDressItem and
 * mStepTwoDressItem. Hair and makeup picks play a CurveAction, and the item is worn only when that
 * action ends. A share deletes the current snapshot file and captures _layer, and
 * onDirectorScreenCaptured then opens an overlay whose buttons broadcast, save or close.
 */
package com.selratra.android_mybeautyspa;

import android.content.Intent;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.DressMenuItemBean;
import com.android.dress.library.multi.bean.DressRuleMenuItemBean;
import com.android.dress.library.multi.bean.MenuItemBean;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.extend.CurveAction;
import com.android.dress.library.multi.menu.DressOrbitMenu;
import com.android.dress.library.multi.menu.DressSettingMenu;
import com.android.dress.library.multi.scene.GameScene;
import com.android.dress.library.multi.utils.AlbumUtils;
import com.android.dress.library.multi.utils.DressUtils;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * mCurStep holds one of the BTN_STATUS_ values, and every visibility change goes through
 * updateStepStatus so that the menus, the buttons and the worn backgrounds stay consistent with
 * that step.
 */
public class MyGameScene extends GameScene {
	/**
	 * Button tags are passed through TargetSelector to onBtnClick, which dispatches on them in one
	 * switch, so every tag value (0, 1, 2, 3, 5, 6, 7) must stay distinct across the show, share
	 * and step buttons.
	 */
	private static final int BTN_TAG_SHOW_BACK = 0;
	private static final int BTN_TAG_SHOW_SHARE = 1;

	private static final int BTN_TAG_FORWARD = 6;
	private static final int BTN_TAG_BACK = 7;

	/**
	 * The number of star sprites createStars adds to the batch node; the loop runs exactly this
	 * many times.
	 */
	private static final int STARS_COUNT = 50;
	/**
	 * The show page's draw order in _layer is backdrop 6 under stars 7 under lights 8 under the
	 * show buttons at 90, with the share overlay at 125 above all of them.
	 */
	private static final int ZORDER_SHOW_STARS = 7;
	private static final int ZORDER_SHOW_LIGHTS = 8;
	private static final int ZORDER_SHOW_BUTTONS = 90;
	private static final int ZORDER_SHOW_BACKGROUND = 6;

	/**
	 * Setting menu sizes are design pixels scaled by RES_SCALE; with anchor (1, 1) the position is
	 * the menu's top-right corner, 15 and 8 scaled units inside the screen's top-right corner.
	 */
	private static final float SETTING_MENUITEM_WIDTH = 65f
			* Globals.RES_SCALE;
	private static final float SETTING_MENUITEM_HEIGHT = 65f
			* Globals.RES_SCALE;
	private static final float SETTING_MENU_WIDTH = 87f * Globals.RES_SCALE;
	private static final float SETTING_MENU_HEIGHT = 425f * Globals.RES_SCALE;
	private static final float SETTING_MENU_POSITION_X = Globals.SCREEN_SIZE.width
			- 15f * Globals.RES_SCALE;
	private static final float SETTING_MENU_POSITION_Y = Globals.SCREEN_SIZE.height
			- 8f * Globals.RES_SCALE;

	/**
	 * Both orbit menus use these sizes; the menu spans the full screen height and its scroll area
	 * is 50 scaled units shorter, while the zero position puts the menu at the bottom-left corner.
	 */
	private static final float DRESS_MENUITEM_WIDTH = 182f * Globals.RES_SCALE;
	private static final float DRESS_MENUITEM_HEIGHT = 182f * Globals.RES_SCALE;
	private static final float DRESS_MENU_WIDTH = 230f * Globals.RES_SCALE;
	private static final float DRESS_MENU_HEIGHT = Globals.SCREEN_SIZE.height;
	private static final float DRESS_SCROLL_WIDTH = 190f * Globals.RES_SCALE;
	private static final float DRESS_SCROLL_HEIGHT = Globals.SCREEN_SIZE.height
			- 50f * Globals.RES_SCALE;
	private static final float DRESS_MENU_POSITION_X = 0f
			* Globals.RES_WIDTH_SCALE;
	private static final float DRESS_MENU_POSITION_Y = 0f
			* Globals.RES_HEIGHT_SCALE;
	private static final float DRESS_MENU_SCROLL_MARGIN = 25f;

	/**
	 * The back button sits this far to the right of the dress menu's right edge, and the forward
	 * button sits the same distance in from the screen's right edge.
	 */
	private static final float FORWARD_BACK_MARGIN_LEFT = 25f
			* Globals.RES_SCALE;
	private static final float FORWARD_BACK_MARGIN_BOTTOM = 15f
			* Globals.RES_SCALE;

	/**
	 * The show buttons share one left offset; the share button is 30 scaled units up and the back
	 * button 170, which stacks back above share.
	 */
	private static final float SHOW_BTN_LEFT = 40f * Globals.RES_WIDTH_SCALE;
	private static final float SHOW_BTN_SHARE_BOTTOM = 30f
			* Globals.RES_WIDTH_SCALE;
	private static final float SHOW_BTN_BACK_BOTTOM = 170f
			* Globals.RES_WIDTH_SCALE;

	/**
	 * The captured image is stretched to this size in the share panel, whatever its pixel size;
	 * for example a 1306-pixel-wide capture gets scaleX 653 × RES_WIDTH_SCALE / 1306, which is
	 * half of RES_WIDTH_SCALE.
	 */
	private static final float SNAPSHOT_WIDTH = 653 * Globals.RES_WIDTH_SCALE;
	private static final float SNAPSHOT_HEIGHT = 434 * Globals.RES_HEIGHT_SCALE;
	private static final float SNAPSHOT_OFFSET_X = 1.5f * Globals.RES_WIDTH_SCALE;
	private static final float SNAPSHOT_OFFSET_Y = 35f * Globals.RES_HEIGHT_SCALE;

	/**
	 * The share and save buttons are inset by these amounts from the panel's lower-left and
	 * lower-right corners.
	 */
	private static final float SHARE_BUTTON_MARGIN_LEFT = 130f
			* Globals.RES_WIDTH_SCALE;
	private static final float SHARE_BUTTON_MARGIN_BOTTOM = 25f
			* Globals.RES_HEIGHT_SCALE;

	/**
	 * These are the step values stored in mCurStep: dressing with menu one, dressing with menu
	 * two, and the show page.
	 */
	private static final int BTN_STATUS_ONE = 1;
	private static final int BTN_STATUS_TWO = 2;
	private static final int BTN_STATUS_THREE = 3;

	private static final int BTN_TAG_SHARE_CLOSE = 5;
	private static final int BTN_TAG_SHARE_AT = 2;
	private static final int BTN_TAG_SHARE_SAVE = 3;
	private static final int ZORDER_SHOW_SHARE = 125;

	/**
	 * This is null whenever the share overlay is closed; createShareView only builds a new overlay
	 * when it is null, and onCloseShare sets it back to null.
	 */
	private ColorLayer mShareLayer;
	private int mCurStep;

	private Button mBtnShowBack;
	private Button mBtnShowShare;

	/**
	 * The show-page nodes stay null until step three is first entered, so every visibility setter
	 * checks them for null.
	 */
	private Sprite mShowLight1;
	private Sprite mShowLight2;
	private Sprite mShowLight3;
	private Sprite mShowBgSprite;
	private SpriteBatchNode mShowStarBatch;

	private Button mForwardBtn;
	private Button mBackBtn;

	private DressSettingMenu mSettingMenu;

	private DressOrbitMenu mDressMenuOne;
	/**
	 * This menu is only created on the first forward press from step one, so code that touches it
	 * must allow for null.
	 */
	private DressOrbitMenu mDressMenuTwo;

	/**
	 * The order here matters: the menus and buttons must exist before updateStepStatus sets their
	 * visibility, and both step backgrounds must be set before it calls offDress and onDress;
	 * mDressMenuTwo is still null at that point, so step one skips it.
	 */
	public MyGameScene(ModelBean model, String sceneName) {
		super(model, sceneName);

		createSettingMenu();

		createDressMenuOne();

		createForwardBackBtn();

		mStepOneDressItem = getDefaultDressInfo("bg");
		mStepTwoDressItem = getDefaultDressInfo("bg2");

		updateStepStatus(BTN_STATUS_ONE);

	}

	/**
	 * This always passes true and null up, whatever arguments it gets, then adds one eyelash
	 * sprite whose bottom-centre sits 27 scaled units left of and 393 above the model's position,
	 * at z 11 in _layer.
	 */
	@Override
	protected void initModel(boolean bAll, String[] keys) {
		super.initModel(true, null);

		Sprite eyelash = TextureUtils.getSpritePNG("image/model/eyelash.png");
		eyelash.setAnchor(0.5f, 0.0f);
		eyelash.setRelativeAnchorPoint(true);
		eyelash.setPosition(_model.getPositionX() + -27 * Globals.RES_SCALE,
				_model.getPositionY() + 393 * Globals.RES_SCALE);
		this._layer.addChild(eyelash, 11);
	}

	/**
	 * This builds the vertical setting menu from initSettingMenuData, pins its top-right corner by
	 * the constants above and adds it to the scene itself at z 99.
	 */
	private void createSettingMenu() {

		mSettingMenu = new DressSettingMenu(initSettingMenuData(), DressSettingMenu.VERTICAL,
				"ui/setting.png", "ui/setting_bg.png", SETTING_MENU_WIDTH,
				SETTING_MENU_HEIGHT, SETTING_MENUITEM_WIDTH,
				SETTING_MENUITEM_HEIGHT);
		mSettingMenu.setAnchor(1f, 1f);
		mSettingMenu.setRelativeAnchorPoint(true);
		mSettingMenu.setPosition(SETTING_MENU_POSITION_X,
				SETTING_MENU_POSITION_Y);
		mSettingMenu.setListener(mDressSettingListener);
		this.addChild(mSettingMenu, 99);

	}

	/**
	 * This dispatches on the item id string from initSettingMenuData. Ids with no branch, such as
	 * "rate", do nothing here.
	 */
	private DressSettingMenu.IDressSettingListener mDressSettingListener = new DressSettingMenu.IDressSettingListener() {

		@Override
		public void onMenuItemClicked(String id, String extra) {
			if ("share".equals(id)) {
				// hide the dressing UI so it stays out of the screenshot
				if (mSettingMenu != null) {
					mSettingMenu.setVisible(false);
				}
				if (mDressMenuOne != null) {
					mDressMenuOne.setVisible(false);
				}
				if (mDressMenuTwo != null) {
					mDressMenuTwo.setVisible(false);
				}
				if (mForwardBtn != null) {
					mForwardBtn.setVisible(false);
				}
				if (mBackBtn != null) {
					mBackBtn.setVisible(false);
				}

				// The file at the current snapshot path is removed before the capture is requested
				// under Globals.nextSnapshot(); the share overlay is built later in
				// onDirectorScreenCaptured.
				File snapshot = new File(Globals.currentSnapshot());
				if (snapshot.exists()) {
					snapshot.delete();
				}

				Director.getInstance().makeScreenshot(
						Globals.nextSnapshot(), _layer);
			} else if ("reset".equals(id)) {

				resetModel();

			}else if ("music".equals(id)) {
				// The music item reports its toggle state in extra: "1" starts the background
				// music, and any other value, null included, stops it.
				if("1".equals(extra)){
					playBackgroundMusic();
				}else{
					stopBackgroundMusic();
				}
				
			}else if ("back".equals(id)) {
				sendEmptyMessage(MSG_BASE_ON_BACK);
			}
			
			
		}
	};

	/**
	 * The ids here must match the strings tested in mDressSettingListener; the music item carries
	 * three image paths, the middle one empty, and the listener reads its state from extra.
	 */
	private List<MenuItemBean> initSettingMenuData() {
		List<MenuItemBean> list = new ArrayList<MenuItemBean>();

		list.add(new MenuItemBean(1, "back", new String[] { "ui/setting_back.png" }));

		list.add(new MenuItemBean(2, "music", new String[] {
				"ui/setting_music.png", "", "ui/setting_music_off.png" }));
		list.add(new MenuItemBean(3, "share", new String[] { "ui/setting_share.png" }));
		list.add(new MenuItemBean(4, "rate", new String[] { "ui/setting_rate.png" }));
		list.add(new MenuItemBean(5, "reset", new String[] { "ui/setting_reset.png" }));
		return list;
	}

	/**
	 * The null check makes this run only once; the menu is laid out from the bottom-left with the
	 * shared constants, fed the dress info registered for the current model's name, and wired to
	 * the listener it shares with menu two.
	 */
	private void createDressMenuOne() {
		if (mDressMenuOne == null) {
			mDressMenuOne = new DressOrbitMenu(initDressMenuOneData(), DressOrbitMenu.VERTICAL,
					"ui/wash_select.png", "ui/x.png", "ui/menu_bg1.png",
					"ui/menu_bg2.png", "ui/lock.png", DRESS_MENU_WIDTH,
					DRESS_MENU_HEIGHT, DRESS_MENUITEM_WIDTH,
					DRESS_MENUITEM_HEIGHT, DRESS_SCROLL_WIDTH,
					DRESS_SCROLL_HEIGHT);
			mDressMenuOne.setAnchor(0f, 0f);
			mDressMenuOne.setRelativeAnchorPoint(true);
			mDressMenuOne.setPosition(DRESS_MENU_POSITION_X,
					DRESS_MENU_POSITION_Y);
			this.addChild(mDressMenuOne, 99);
			mDressMenuOne.registerDressesInfo(Globals.dressInfo.get(_model
					.getName()));
			mDressMenuOne.setListener(mDressOrbitMenuListener);
		}
	}

	/**
	 * The item names must equal the categories mDressOrbitMenuListener tests. The "haircolor"
	 * entry is the rule item whose current step index is updated whenever a hair item is picked.
	 */
	private List<MenuItemBean> initDressMenuOneData() {
		List<MenuItemBean> list = new ArrayList<MenuItemBean>();

		list.add(new DressMenuItemBean("hair", 1, "hair",
				new String[] { "ui/dress1_hair.png" }));
		list.add(new DressRuleMenuItemBean("haircolor", 2, "haircolor",
				new String[] { "ui/dress1_haircolor.png" }, 0, 13, 4));
		list.add(new DressMenuItemBean("eyes", 3, "eyes",
				new String[] { "ui/dress1_eyes.png" }));
		list.add(new DressMenuItemBean("eyelash", 4, "eyelash",
				new String[] { "ui/dress1_eyelash.png" }));
		list.add(new DressMenuItemBean("eyeshadow", 5, "eyeshadow",
				new String[] { "ui/dress1_eyeshadow.png" }));
		list.add(new DressMenuItemBean("blusher", 5, "blusher",
				new String[] { "ui/dress1_blusher.png" }));
		list.add(new DressMenuItemBean("eyebrows", 3, "eyebrows",
				new String[] { "ui/dress1_eyebrows.png" }));
		list.add(new DressMenuItemBean("lip", 4, "lip",
				new String[] { "ui/dress1_lip.png" }));
		list.add(new DressMenuItemBean("bg", 5, "bg",
				new String[] { "ui/dress1_bg.png" }));

		return list;
	}

	/**
	 * This has the same layout and listener as menu one but different items; onBtnClick calls it
	 * only when moving forward from step one, and the null check keeps repeated calls from adding
	 * a second copy.
	 */
	private void createDressMenuTwo() {
		if (mDressMenuTwo == null) {
			mDressMenuTwo = new DressOrbitMenu(initDressMenuTwoData(), DressOrbitMenu.VERTICAL,
					"ui/wash_select.png", "ui/x.png", "ui/menu_bg1.png",
					"ui/menu_bg2.png", "ui/lock.png", DRESS_MENU_WIDTH,
					DRESS_MENU_HEIGHT, DRESS_MENUITEM_WIDTH,
					DRESS_MENUITEM_HEIGHT, DRESS_SCROLL_WIDTH,
					DRESS_SCROLL_HEIGHT);
			mDressMenuTwo.setAnchor(0f, 0f);
			mDressMenuTwo.setRelativeAnchorPoint(true);
			mDressMenuTwo.setPosition(DRESS_MENU_POSITION_X,
					DRESS_MENU_POSITION_Y);
			this.addChild(mDressMenuTwo, 99);
			mDressMenuTwo.registerDressesInfo(Globals.dressInfo.get(_model
					.getName()));
			mDressMenuTwo.setListener(mDressOrbitMenuListener);
		}
	}

	/**
	 * The "bg2" item is the step-two background category that the listener stores in
	 * mStepTwoDressItem.
	 */
	private List<MenuItemBean> initDressMenuTwoData() {
		List<MenuItemBean> list = new ArrayList<MenuItemBean>();
		list.add(new DressMenuItemBean("earrings", 1, "back",
				new String[] { "ui/dress2_earrings.png" }));
		list.add(new DressMenuItemBean("necklace", 2, "music",
				new String[] { "ui/dress2_necklace.png" }));
		list.add(new DressMenuItemBean("hairwear", 3, "share",
				new String[] { "ui/dress2_hairwear.png" }));
		list.add(new DressMenuItemBean("top", 4, "rate",
				new String[] { "ui/dress2_top.png" }));
		list.add(new DressMenuItemBean("bg2", 4, "rate",
				new String[] { "ui/dress1_bg.png" }));
		return list;
	}

	/**
	 * Both orbit menus report picks here. Picks are ignored while an animation is pending, locked
	 * items ask for a purchase, and background picks are remembered per step. The item is then
	 * removed, animated or worn.
	 */
	private DressOrbitMenu.IDressOrbitMenuListener mDressOrbitMenuListener = new DressOrbitMenu.IDressOrbitMenuListener() {

		@Override
		public void onDress(DressItemInfoWrapper di, int modelIndex,
				int categoryIndex) {
			// Only one pending animated item is kept, so picks made while a CurveAction runs are
			// dropped rather than queued.
			if (mCurveActionRunning || di == null){
				return;
			}
			// A locked item only asks to buy; it is neither worn nor remembered as a step
			// background.
			if (di.isLock) {
				sendEmptyMessage(MSG_BASE_PURCHASE);
				return;
			}
			
			// Background picks are remembered but still fall through to be worn right away below,
			// because no animation branch matches "bg" or "bg2".
			if ("bg".equals(di.category)) {
				mStepOneDressItem = di;
			} else if ("bg2".equals(di.category)) {
				mStepTwoDressItem = di;
			} else if ("hair".equals(di.category)) {
                // keep the hair color menu in step with the chosen hair style
                for (int i = 0; i < mDressMenuOne.getItems().size(); i++) {
                    MenuItemBean mib = mDressMenuOne.getItems().get(i);
                    if ("haircolor".equals(mib.getName())) {
                        if (mib instanceof DressRuleMenuItemBean) {
                            ((DressRuleMenuItemBean) mib)
                                    .setCurStepIndex(modelIndex);
                            break;
                        }
                    }
                }
            }

            // An item whose icon is "icon_clear" removes its category at once, with no animation.
            if ("icon_clear".equals(di.icon)) {
                offDress(di);
            } else {
            	// these categories play an animation first; the item is put on when it ends
            	if("hair".equals(di.category)){
            		mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/hair/anim_hair.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
            	}else if ("haircolor".equals(di.category)) {
            		mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/haircolor/anim_haircolor_"+categoryIndex+".json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }else if ("eyelash".equals(di.category)) {
                	mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/eyelash/anim_eyelash.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }else if ("eyeshadow".equals(di.category)) {
                	mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/eyeshadow/anim_eyeshadow.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }else if ("eyebrows".equals(di.category)) {
                	mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/eyebrows/anim_eyebrows.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }else if ("blusher".equals(di.category)) {
                	mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/blusher/anim_blusher.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }else if ("lip".equals(di.category)) {
                	mCurveActionRunning = true;
                    mCurveActionDressItemInfoWrapper = di;
                    CurveAction ca = new CurveAction(
                            "anim/lip/anim_lip.json", Globals.RES_SCALE,
                            _model.getPositionX(), _model.getPositionY(),
                            mCurveActionListener);
                    ca.run(_layer, 123);
                }
                else {
                    // Any category not matched above, such as bg, bg2, eyes or the menu-two items,
                    // is worn immediately.
                    MyGameScene.this.onDress(di);
                }
            }

		}
	};
	/**
	 * This is true from the start of a CurveAction until onActionEnd runs, and while it is true
	 * onDress picks are ignored.
	 */
	private boolean mCurveActionRunning = false;
	private DressItemInfoWrapper mCurveActionDressItemInfoWrapper = null;
	/**
	 * When an animation ends, this takes off the opposing hair layer, so a hair style and a hair
	 * color are never worn together, then wears the pending item and clears the flag. If no item
	 * is pending, the flag is left as it is.
	 */
	private CurveAction.ICurveActionListener mCurveActionListener = new CurveAction.ICurveActionListener() {

		@Override
		public void onActionEnd() {
			if (mCurveActionDressItemInfoWrapper != null) {
				if ("haircolor".equals(mCurveActionDressItemInfoWrapper.category)) {
					offDress("hair");
				}else if ("hair".equals(mCurveActionDressItemInfoWrapper.category)) {
					offDress("haircolor");
				}
				onDress(mCurveActionDressItemInfoWrapper);
				mCurveActionRunning = false;
				mCurveActionDressItemInfoWrapper = null;
			}
		}
	};

	/**
	 * This is called once from the constructor. Both buttons are scaled to 0.8 × RES_SCALE and
	 * added to _layer at z 99. Back is anchored bottom-left just right of the dress menu, and
	 * forward is anchored bottom-right near the screen edge.
	 */
	private void createForwardBackBtn() {
		mBackBtn = (Button) Button.make(
				TextureUtils.getSpritePNG("ui/forward.png"), null, null, null,
				new TargetSelector(this, "onBtnClick(int)",
						new Object[] { BTN_TAG_BACK })).autoRelease();
		mBackBtn.setScale(Globals.RES_SCALE * 0.8f);
		mBackBtn.setAnchor(0f, 0f);
		mBackBtn.setRelativeAnchorPoint(true);
		mBackBtn.setPosition(DRESS_MENU_WIDTH + FORWARD_BACK_MARGIN_LEFT,
				FORWARD_BACK_MARGIN_BOTTOM);
		_layer.addChild(mBackBtn, 99);

		mForwardBtn = (Button) Button.make(
				TextureUtils.getSpritePNG("ui/next.png"), null, null, null,
				new TargetSelector(this, "onBtnClick(int)",
						new Object[] { BTN_TAG_FORWARD })).autoRelease();
		mForwardBtn.setScale(Globals.RES_SCALE * 0.8f);
		mForwardBtn.setAnchor(1.0f, 0f);
		mForwardBtn.setRelativeAnchorPoint(true);
		mForwardBtn.setPosition(Globals.SCREEN_SIZE.width
				- FORWARD_BACK_MARGIN_LEFT, FORWARD_BACK_MARGIN_BOTTOM);
		_layer.addChild(mForwardBtn, 99);

	}

	/**
	 * The status is stored first, so onCloseShare can later re-apply the same step. A value other
	 * than the three steps only updates mCurStep.
	 */
	private void updateStepStatus(int status) {
		mCurStep = status;
		switch (status) {

		case BTN_STATUS_ONE:
			setShowPageVisibility(false);
			setShowButtonsVisibility(false);
			if (mForwardBtn != null) {
				mForwardBtn.setVisible(true);
			}
			if (mBackBtn != null) {
				mBackBtn.setVisible(false);
			}
			if (mSettingMenu != null) {
				mSettingMenu.setVisible(true);
			}
			if (mDressMenuOne != null) {
				mDressMenuOne.setVisible(true);
			}
			if (mDressMenuTwo != null) {
				mDressMenuTwo.setVisible(false);
			}
			// The other step's background is taken off before this step's is worn, so only one
			// step background shows at a time.
			offDress(mStepTwoDressItem);
			onDress(mStepOneDressItem);
			break;
		case BTN_STATUS_TWO:
			setShowPageVisibility(false);
			setShowButtonsVisibility(false);
			if (mForwardBtn != null) {
				mForwardBtn.setVisible(true);
			}
			if (mBackBtn != null) {
				mBackBtn.setVisible(true);
			}
			if (mSettingMenu != null) {
				mSettingMenu.setVisible(true);
			}
			if (mDressMenuOne != null) {
				mDressMenuOne.setVisible(false);
			}
			if (mDressMenuTwo != null) {
				mDressMenuTwo.setVisible(true);
			}
			offDress(mStepOneDressItem);
			onDress(mStepTwoDressItem);
			break;
		// Step three leaves the worn items untouched and only hides the dressing UI; the show
		// nodes are built on the first visit and reused after that.
		case BTN_STATUS_THREE:
			createShowPage();
			setShowPageVisibility(true);
			setShowButtonsVisibility(true);
			if (mForwardBtn != null) {
				mForwardBtn.setVisible(false);
			}
			if (mBackBtn != null) {
				mBackBtn.setVisible(false);
			}
			if (mSettingMenu != null) {
				mSettingMenu.setVisible(false);
			}
			if (mDressMenuOne != null) {
				mDressMenuOne.setVisible(false);
			}
			if (mDressMenuTwo != null) {
				mDressMenuTwo.setVisible(false);
			}
			break;
		}
	}

	private void createShowPage() {
		createShowButton();

		createShowEffects();
	}

	/**
	 * Both show buttons are created together under the back-button null check, so they always
	 * exist as a pair.
	 */
	private void createShowButton() {
		if (mBtnShowBack == null) {
			mBtnShowBack = Button.make(
					TextureUtils.getSpritePNG("ui/show/show_back.png"), null,
					null, null, new TargetSelector(this, "onBtnClick(int)",
							new Object[] { BTN_TAG_SHOW_BACK }));
			mBtnShowBack.autoRelease();
			mBtnShowBack.setScale(Globals.RES_SCALE);
			mBtnShowBack.setAnchor(0f, 0f);
			mBtnShowBack.setPosition(SHOW_BTN_LEFT, SHOW_BTN_BACK_BOTTOM);
			_layer.addChild(mBtnShowBack, ZORDER_SHOW_BUTTONS);

			mBtnShowShare = Button.make(
					TextureUtils.getSpritePNG("ui/show/show_share.png"), null,
					null, null, new TargetSelector(this, "onBtnClick(int)",
							new Object[] { BTN_TAG_SHOW_SHARE }));
			mBtnShowShare.autoRelease();
			mBtnShowShare.setScale(Globals.RES_SCALE);
			mBtnShowShare.setAnchor(0f, 0f);
			mBtnShowShare.setPosition(SHOW_BTN_LEFT, SHOW_BTN_SHARE_BOTTOM);
			_layer.addChild(mBtnShowShare, ZORDER_SHOW_BUTTONS);
		}
	}

	private void setShowButtonsVisibility(boolean visible) {
		if (mBtnShowBack != null) {
			mBtnShowBack.setVisible(visible);
		}
		if (mBtnShowShare != null) {
			mBtnShowShare.setVisible(visible);
		}
	}

	private void setShowPageVisibility(boolean visible) {
		if (mShowLight1 != null) {
			mShowLight1.setVisible(visible);
		}
		if (mShowLight2 != null) {
			mShowLight2.setVisible(visible);
		}
		if (mShowLight3 != null) {
			mShowLight3.setVisible(visible);
		}
		if (mShowBgSprite != null) {
			mShowBgSprite.setVisible(visible);
		}
		if (mShowStarBatch != null) {
			mShowStarBatch.setVisible(visible);
		}
	}

	private void createShowEffects() {
		createLights();
		createStars();
		createShowBackground();
	}

	/**
	 * The three lights reuse one texture, stretched horizontally by screen width / 750, so a
	 * 1500-wide screen gives scaleX 2. They are anchored near their right end and placed off the
	 * left and right edges.
	 */
	private void createLights() {
		if (mShowLight1 == null) {
			mShowLight1 = TextureUtils.getSpritePNG("ui/show/show_light1.png");
			mShowLight1.setScale(Globals.SCREEN_SIZE.width / 750f, 1f);
			mShowLight1.setRotation(135f);
			mShowLight1.setAnchor(1f, 0.6f);
			mShowLight1.setPosition(-30f, Globals.SCREEN_SIZE.height * 0.56f);
			_layer.addChild(mShowLight1, ZORDER_SHOW_LIGHTS);

			mShowLight2 = TextureUtils.getSpritePNG("ui/show/show_light1.png");
			mShowLight2.setScale(Globals.SCREEN_SIZE.width / 750f, 1f);
			mShowLight2.setRotation(-10f);
			mShowLight2.setAnchor(1f, 0.6f);
			mShowLight2.setPosition(Globals.SCREEN_SIZE.width + 30f,
					Globals.SCREEN_SIZE.height * 0.45f);
			_layer.addChild(mShowLight2, ZORDER_SHOW_LIGHTS);

			mShowLight3 = TextureUtils.getSpritePNG("ui/show/show_light1.png");
			mShowLight3.setScale(Globals.SCREEN_SIZE.width / 750f, 1f);
			mShowLight3.setRotation(95f);
			mShowLight3.setAnchor(1f, 0.6f);
			mShowLight3.setPosition(Globals.SCREEN_SIZE.width + 30f,
					Globals.SCREEN_SIZE.height * 0.8f);
			_layer.addChild(mShowLight3, ZORDER_SHOW_LIGHTS);

			// each light swings back and forth forever
			IntervalAction action1_a = (IntervalAction) RotateBy.make(4, 75).autoRelease();
			Sequence action1_set = (Sequence) Sequence.make(action1_a,
					(IntervalAction) action1_a.reverse().autoRelease())
					.autoRelease();
			RepeatForever action1 = (RepeatForever) RepeatForever
					.make(action1_set).autoRelease();
			mShowLight1.runAction(action1);

			IntervalAction action2_a = (IntervalAction) RotateBy.make(4, 70).autoRelease();
			Sequence action2_set = (Sequence) Sequence.make(action2_a,
					(IntervalAction) action2_a.reverse().autoRelease())
					.autoRelease();
			RepeatForever action2 = (RepeatForever) RepeatForever
					.make(action2_set).autoRelease();
			mShowLight2.runAction(action2);

			IntervalAction action3_a = (IntervalAction) RotateBy.make(4, -115).autoRelease();
			Sequence action3_set = (Sequence) Sequence.make(action3_a,
					(IntervalAction) action3_a.reverse().autoRelease())
					.autoRelease();
			RepeatForever action3 = (RepeatForever) RepeatForever
					.make(action3_set).autoRelease();
			mShowLight3.runAction(action3);
		}
	}

	/**
	 * All stars are children of one batch node using the star texture's full rectangle; they are
	 * created only once, the first time step three is entered.
	 */
	private void createStars() {
		if (mShowStarBatch == null) {
			Texture2D t2d = TextureUtils
					.getTexturePNG("ui/show/show_star.png");
			mShowStarBatch = SpriteBatchNode.make(t2d);
			_layer.addChild(mShowStarBatch, ZORDER_SHOW_STARS);

			// The loop counter is used only to repeat STARS_COUNT times; each star draws its own
			// three random values.
			for (int i = STARS_COUNT; i > 0; i--) {
				double r1 = Math.random();
				double r2 = Math.random();
				double r3 = Math.random();

				SpriteEx star = SpriteEx.make(mShowStarBatch, WYRect.make(0,
						0, t2d.getWidth(), t2d.getHeight()), ZORDER_SHOW_STARS);
				// Each star repeats forever: a random delay of 0 to 0.5 s from r3, followed by a
				// 0.3 s ScaleTo.
				Action show = RepeatForever.make(Sequence.make(
						DelayTime.make(0.5f * (float) r3), (IntervalAction) ScaleTo
								.make(0.3f, 1f, 1.25f).autoRelease()));
				star.autoRelease();
				star.setScale(Globals.RES_SCALE);
				star.setRelativeAnchorPoint(true);
				star.setAnchor(0.5f, 0.5f);
				// x falls in [0.04, 0.99) of the width and y in [0.35, 0.99) of the height; for
				// example r1 = 0.5 gives x = 0.515 × width, which keeps the stars in the upper
				// part of the screen.
				star.setPosition((float) (0.04 + 0.95 * r1)
						* Globals.SCREEN_SIZE.width,
						(float) (0.35 + 0.64 * r2)
								* Globals.SCREEN_SIZE.height);
				show.autoRelease();
				star.runAction(show);
			}
		}
	}

	private void createShowBackground() {
		if (mShowBgSprite == null) {
			// The backdrop is scaled to the Director's window size and placed at the origin, at
			// the lowest show-page z order.
			mShowBgSprite = TextureUtils.getOriginSpriteJPG("ui/show/show_bg.jpg");
			WYSize ws = Director.getInstance().getWindowSize();
			DressUtils.setScale(mShowBgSprite, ws.width, ws.height);
			mShowBgSprite.setPosition(WYPoint.make(0, 0));
			_layer.addChild(mShowBgSprite, ZORDER_SHOW_BACKGROUND);
		}
	}

	/**
	 * The buttons find this method by the string "onBtnClick(int)", so renaming it or changing its
	 * parameter would break every button made in this scene.
	 */
	public void onBtnClick(int tag) {
		switch (tag) {
		case BTN_TAG_SHOW_BACK:
			updateStepStatus(BTN_STATUS_TWO);
			break;

		// The show buttons are hidden before the capture so they stay out of the image;
		// onCloseShare shows them again at step three.
		case BTN_TAG_SHOW_SHARE:
			File snapshot = new File(Globals.currentSnapshot());
			if (snapshot.exists()) {
				snapshot.delete();
			}
			setShowButtonsVisibility(false);
			Director.getInstance().makeScreenshot(Globals.nextSnapshot(),
					_layer);
			break;
		// Forward does nothing at step three, where the forward button is hidden anyway. Leaving
		// step one creates menu two before switching, so updateStepStatus can show it.
		case BTN_TAG_FORWARD:
			if (BTN_STATUS_ONE == mCurStep) {
				createDressMenuTwo();
				updateStepStatus(BTN_STATUS_TWO);
			} else if (BTN_STATUS_TWO == mCurStep) {
				updateStepStatus(BTN_STATUS_THREE);
			}
			break;
		case BTN_TAG_BACK:
			if (BTN_STATUS_TWO == mCurStep) {
				updateStepStatus(BTN_STATUS_ONE);
			}
			break;
		case BTN_TAG_SHARE_CLOSE:
			onCloseShare();
			break;
		case BTN_TAG_SHARE_AT:
			// This sends the share request as a broadcast carrying the current snapshot path, then
			// closes the overlay.
			Intent intent = new Intent("com.android.dress.library.multi");
			intent.putExtra("broadcastType", Globals.BROADCAST_SHARED);
			intent.putExtra("filePath", Globals.currentSnapshot());
			Director.getInstance().getContext().sendBroadcast(intent);
			onCloseShare();
			break;
		case BTN_TAG_SHARE_SAVE:
			// Success and failure each show their message; the share view closes either way.
			if (AlbumUtils.savePicture(Director.getInstance().getContext(),
					Globals.cacheDIR, Globals.currentSnapshot(), "dress",
					"image/png")) {
				sendEmptyMessage(MSG_BASE_PICTURE_SECC);
			} else {
				sendEmptyMessage(MSG_BASE_PICTURE_FAILED);
			}
			onCloseShare();
			break;

		default:
			break;
		}
	}

	/**
	 * This removes the overlay and its children and sets it to null, so the next capture builds a
	 * fresh one. At step three it only restores the show buttons. At the dressing steps it re-runs
	 * updateStepStatus, which restores the menus and buttons the setting-menu share hid and wears
	 * that step's background again.
	 */
	private void onCloseShare() {
		if (mShareLayer != null) {
			mShareLayer.removeAllChildren(true);
			_layer.removeChild(mShareLayer, true);
			mShareLayer = null;
		}
		if (BTN_STATUS_THREE == mCurStep) {
			setShowButtonsVisibility(true);
		} else {
			updateStepStatus(mCurStep);
		}
	}

	/**
	 * This builds the overlay: a full-screen layer at half-opacity black, a centred panel scaled
	 * by the width and height factors, the captured image loaded from the current snapshot path,
	 * and the share, save and close buttons.
	 */
	private void createShareView() {
		if (mShareLayer == null) {
			mShareLayer = ColorLayer.make(WYColor4B.make(0, 0, 0, 128));
			mShareLayer.setContentSize(Globals.SCREEN_SIZE.width,
					Globals.SCREEN_SIZE.height);
			_layer.addChild(mShareLayer, ZORDER_SHOW_SHARE);

			Sprite share = TextureUtils
					.getSpritePNG("ui/show/show_share_bg.png");
			share.setScale(Globals.RES_WIDTH_SCALE, Globals.RES_HEIGHT_SCALE);
			share.setRelativeAnchorPoint(true);
			share.setAnchor(0.5f, 0.5f);
			share.setPosition(mShareLayer.getWidth() / 2,
					mShareLayer.getHeight() / 2);
			mShareLayer.addChild(share, 1);

			Texture2D t2d = Texture2D
					.makeFile(Globals.currentSnapshot());
			t2d.autoRelease();

			Sprite snapshot = Sprite.make(t2d);
			snapshot.autoRelease();
			snapshot.setAnchor(0.5f, 0.5f);
			snapshot.setPosition(mShareLayer.getWidth() / 2
					+ SNAPSHOT_OFFSET_X, mShareLayer.getHeight() / 2
					+ SNAPSHOT_OFFSET_Y);
			snapshot.setScale(SNAPSHOT_WIDTH / t2d.getWidth(),
					SNAPSHOT_HEIGHT / t2d.getHeight());
			mShareLayer.addChild(snapshot, 2);

			Button atBtn = Button.make(
					TextureUtils.getSpritePNG("ui/show/show_at.png"), null,
					null, null, new TargetSelector(this, "onBtnClick(int)",
							new Object[] { BTN_TAG_SHARE_AT }));
			atBtn.autoRelease();
			atBtn.setScale(Globals.RES_SCALE);
			atBtn.setRelativeAnchorPoint(true);
			atBtn.setAnchor(0.5f, 0f);
			// Positioned from the panel's scaled left and bottom edges: SHARE_BUTTON_MARGIN_LEFT
			// in from the left and SHARE_BUTTON_MARGIN_BOTTOM up from the bottom.
			atBtn.setPosition(Globals.SCREEN_SIZE.width / 2f - share.getWidth()
					* share.getScaleX() / 2f + SHARE_BUTTON_MARGIN_LEFT,
					Globals.SCREEN_SIZE.height / 2f - share.getHeight()
							* share.getScaleY() / 2f + SHARE_BUTTON_MARGIN_BOTTOM);
			mShareLayer.addChild(atBtn, 3);

			Button saveBtn = Button.make(
					TextureUtils.getSpritePNG("ui/show/show_save.png"), null,
					null, null, new TargetSelector(this, "onBtnClick(int)",
							new Object[] { BTN_TAG_SHARE_SAVE }));
			saveBtn.autoRelease();
			saveBtn.setScale(Globals.RES_SCALE);
			saveBtn.setRelativeAnchorPoint(true);
			saveBtn.setAnchor(0.5f, 0f);
			// Save mirrors the share button about the centre, inset SHARE_BUTTON_MARGIN_LEFT from
			// the panel's scaled right edge at the same height.
			saveBtn.setPosition(Globals.SCREEN_SIZE.width / 2f + share.getWidth()
					* share.getScaleX() / 2f - SHARE_BUTTON_MARGIN_LEFT,
					Globals.SCREEN_SIZE.height / 2f - share.getHeight()
							* share.getScaleY() / 2f + SHARE_BUTTON_MARGIN_BOTTOM);
			mShareLayer.addChild(saveBtn, 3);

			Button closeBtn = Button.make(
					TextureUtils.getSpritePNG("ui/show/show_x.png"), null,
					null, null, new TargetSelector(this, "onBtnClick(int)",
							new Object[] { BTN_TAG_SHARE_CLOSE }));
			closeBtn.autoRelease();
			closeBtn.setScale(Globals.RES_SCALE);
			closeBtn.setRelativeAnchorPoint(true);
			closeBtn.setAnchor(0.5f, 0.5f);
			// Close is centred 12 and 8 scaled units inside the panel's scaled top-right corner;
			// for example a panel drawn 800 wide on a 1280-wide screen puts its right edge at
			// 1040.
			closeBtn.setPosition(Globals.SCREEN_SIZE.width / 2f + share.getWidth()
					* share.getScaleX() / 2f - 12f * Globals.RES_WIDTH_SCALE,
					Globals.SCREEN_SIZE.height / 2f + share.getHeight()
							* share.getScaleY() / 2f - 8f * Globals.RES_HEIGHT_SCALE);
			mShareLayer.addChild(closeBtn, 3);
		}
	}

	/**
	 * The base handling runs first. The null check in createShareView keeps a second capture from
	 * stacking another overlay while one is open.
	 */
	@Override
	public void onDirectorScreenCaptured(String snapshotPath) {
		super.onDirectorScreenCaptured(snapshotPath);
		createShareView();
	}
	
	/**
	 * The base class handles each code first, then this adds the scene's own reactions.
	 */
	@Override
	protected void onHandle(int requestCode, String params) {
		super.onHandle(requestCode, params);
		
		switch(requestCode){
		// A purchase refreshes every dress menu that exists.
		case HANDLE_PURCHASE_SUCCESS:
			if(mDressMenuOne != null){
				// This is applied to each menu that exists, because menu two may not have been
				// created yet.
				mDressMenuOne.refreshNegativeScrollItem();
			}
			
			if(mDressMenuTwo != null){
				mDressMenuTwo.refreshNegativeScrollItem();
			}
			
			break;
		// A confirmed reset resets both step backgrounds and returns to step one, which wears the
		// step-one background.
		case HANDLE_RESET_OK:
			mStepOneDressItem = findDressInfo("bg", 320);
			mStepTwoDressItem = findDressInfo("bg2", 326);
			updateStepStatus(BTN_STATUS_ONE);
			break;
		case HANDLE_ON_BACK:
			// This leaves for MyModelScene with a 1.5 s cross fade, but only when params is
			// "1".
			if("1".equals(params))
				Director.getInstance().replaceScene(CrossFadeTransition.make(1.5f, new MyModelScene()));
			break;
		}
	}
	
	/**
	 * These are the items worn as each step's background. They are set by the constructor, by
	 * background picks and by a reset, and read by updateStepStatus.
	 */
	private DressItemInfoWrapper mStepOneDressItem;
	private DressItemInfoWrapper mStepTwoDressItem;
}
