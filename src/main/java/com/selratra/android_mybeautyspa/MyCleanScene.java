/*
 * Runs a face-cleaning game scene with four steps in order: cleanser, mask, knife and skincare,
 * then a finished state. A left menu lists the steps. Picking the current step flips it, by camera
 * orbit, to a second menu of products for that step, read from Globals.decorateInfo. Choosing a
 * product lays a daub over the face; touch moves rub away a fixed set of hit squares and drive a
 * progress bar, then a clock runs and a tissue phase fades the product out. On each touch end
 * updateStep advances mStep and mSubStep, and mBAnimating blocks input while clocks, orbits or
 * curve animations run.
 */
package com.selratra.android_mybeautyspa;

import static com.android.dress.library.multi.Globals.RES_HEIGHT_SCALE;
import static com.android.dress.library.multi.Globals.RES_SCALE;
import static com.android.dress.library.multi.Globals.RES_WIDTH_SCALE;
import static com.android.dress.library.multi.Globals.SCREEN_SIZE;
import static com.android.dress.library.multi.Globals._locked;

import android.view.MotionEvent;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.DecorateItemInfo;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.extend.CurveAction;
import com.android.dress.library.multi.extend.DaubSprite;
import com.android.dress.library.multi.extend.DynamicSpriteFactory;
import com.android.dress.library.multi.scene.GameScene;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.transitions.RightPushInTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCleanScene extends GameScene implements ScrollableLayer.IScrollableLayerCallback {
	/**
	 * Tags passed through TargetSelector to onBtnClick to tell the back, forward and menu-close
	 * buttons apart.
	 */
	private static final int BTN_TAG_BACK = 1;
	private static final int BTN_TAG_FORWARD = 2;
	private static final int BTN_TAG_MENU_CLOSE = 3;
	
	/**
	 * Values of mStep; the first four also index CLEAN_TYPES and the positive menu rows, and
	 * STEP_FINISHED equals CLEAN_TYPES.length, which is how refreshNegativeScrollItem knows there
	 * is no step left.
	 */
	private static final int STEP_CLEANSER = 0;
	private static final int STEP_MASK = 1;
	private static final int STEP_KNIFE = 2;
	private static final int STEP_SKINCARE = 3;
	private static final int STEP_FINISHED = 4;
	
	/**
	 * Values of mSubStep. Cleaning moves to cleaned when every hit square is rubbed, then a clock
	 * runs and daubing starts, and daubing moves to daubed when the tissue count reaches 255.
	 */
	private static final int SUB_STEP_CLEANING = 0;				// 0 ：清洗；
	private static final int SUB_STEP_CLEANED = 1;				// 1 ：清洗结束；
	private static final int SUB_STEP_DAUBING = 2;				// 2 ：敷纸；
	private static final int SUB_STEP_DAUBED = 3;					// 3 ：敷纸结束；
	
	/**
	 * Unscaled widths; menuWidth and scrollWidth multiply them by RES_SCALE, and the scroll area
	 * height loses MENU_SCROLL_MARGIN scaled at top and bottom.
	 */
	private static final float MENU_CONTENT_WIDTH = 230.f;
	private static final float SCROLL_CONTENT_WIDTH = 190.f;
	private static final float MENU_SCROLL_MARGIN = 20.f;	

	/**
	 * Anchor point of the daub layer relative to the model, with its anchor at bottom centre; the
	 * touch container and the hit squares are laid out from it.
	 */
	private static final float DAUB_POSITION_X = -28.f * RES_WIDTH_SCALE;
	private static final float DAUB_POSITION_Y = 266.f * RES_HEIGHT_SCALE;
	private static final float DAUB_WIDTH = 256.f * RES_SCALE;
	/**
	 * Side of each square hit area built from CLEANSER_RECTS.
	 */
	private static final float TOUCH_AREA_WIDTH = 40.f * RES_SCALE;
	/**
	 * Fourteen origins of hit squares, relative to the model position. Progress is the share of
	 * squares already rubbed, so with 7 left the bar reads 100 - 7/14*100 = 50.
	 */
	private static final WYPoint[] CLEANSER_RECTS = { 
		WYPoint.make(DAUB_POSITION_X+RES_SCALE*(-30.f), DAUB_POSITION_Y+RES_SCALE*20.f),
		WYPoint.make(DAUB_POSITION_X, DAUB_POSITION_Y+RES_SCALE*20.f),
		WYPoint.make(DAUB_POSITION_X+RES_SCALE*20.f, DAUB_POSITION_Y+RES_SCALE*20.f),
		WYPoint.make(DAUB_POSITION_X+RES_SCALE*(-30.f), DAUB_POSITION_Y+64.f*RES_SCALE),
		WYPoint.make(DAUB_POSITION_X+15*RES_SCALE, DAUB_POSITION_Y+64.f*RES_SCALE),
		WYPoint.make(DAUB_POSITION_X+(-60.f)*RES_SCALE, DAUB_POSITION_Y+RES_SCALE*105.f),
		WYPoint.make(DAUB_POSITION_X+RES_SCALE*(-30.f), DAUB_POSITION_Y+RES_SCALE*105.f),
		WYPoint.make(DAUB_POSITION_X, DAUB_POSITION_Y+RES_SCALE*105.f),
		WYPoint.make(DAUB_POSITION_X+30.f*RES_SCALE, DAUB_POSITION_Y+RES_SCALE*105.f),
		WYPoint.make(DAUB_POSITION_X+50.f*RES_SCALE, DAUB_POSITION_Y+RES_SCALE*105.f),
		WYPoint.make(DAUB_POSITION_X-15.f*RES_SCALE, DAUB_POSITION_Y+(148.f)*RES_SCALE),
		WYPoint.make(DAUB_POSITION_X+(-40.f)*RES_SCALE, DAUB_POSITION_Y+(200.f)*RES_SCALE),
		WYPoint.make(DAUB_POSITION_X, DAUB_POSITION_Y+(197.f)*RES_SCALE),
		WYPoint.make(DAUB_POSITION_X+35.f*RES_SCALE, DAUB_POSITION_Y+(200.f)*RES_SCALE),
	};
	/**
	 * Step names in step order; each builds the menu icon paths "ui/<name>.png" and
	 * "ui/<name>_s.png" and is the key into the model's decorate map.
	 */
	private static final String[] CLEAN_TYPES = { "cleanser", "mask", "knife","skincare" };
	/**
	 * Passed to super.initModel as the keys to keep whatever argument initModel receives.
	 */
	private static final String[] RETAIN_DRESS = { "eyes", "lip", "eyebrows", "eyelash"};
	/**
	 * Default that the static block below replaces; the block runs after this initializer because
	 * it comes later in the class.
	 */
	private static float SCROLL_BOTTOM_MARGIN = -30.f * RES_SCALE;
	static {
		// Picks the scroll bottom margin by screen height band; e.g. a 720-pixel-high screen falls
		// in the 640–800 band and gets 50 * RES_SCALE.
		if(SCREEN_SIZE.height <= 240) {
			SCROLL_BOTTOM_MARGIN = -200.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 240 && SCREEN_SIZE.height <= 320) {
			SCROLL_BOTTOM_MARGIN = -140.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 320 && SCREEN_SIZE.height <= 480) {
			SCROLL_BOTTOM_MARGIN = -30.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 480 && SCREEN_SIZE.height <= 640) {
			SCROLL_BOTTOM_MARGIN = 20.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 640 && SCREEN_SIZE.height <= 800) {
			SCROLL_BOTTOM_MARGIN = 50.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 800 && SCREEN_SIZE.height <= 1024) {
			SCROLL_BOTTOM_MARGIN = 80.f * RES_SCALE;
		} else if(SCREEN_SIZE.height > 1024) {
			SCROLL_BOTTOM_MARGIN = 100.f * RES_SCALE;
		}
	}
	private static final float SCROLL_TOP_MARGIN = 35.f * RES_SCALE;
	private static final float SCROLL_BUTTON_MARGIN = 10.f * RES_SCALE;
	private static final float TOOL_CLEANSER_POSITION_X = 720.f * RES_WIDTH_SCALE;
	private static final float TOOL_CLEANSER_POSITION_Y = 440.f * RES_HEIGHT_SCALE;
	private static final float PROGRESS_TOP_MARGIN = 12.f*RES_SCALE;
	private static final float PROGRESS_X = 260.f*RES_SCALE;
	/**
	 * Progress bar and clock hang from the top edge, so their y is the screen height minus a
	 * margin and their anchors are top-left.
	 */
	private static final float PROGRESS_Y = SCREEN_SIZE.height - PROGRESS_TOP_MARGIN;
	private static final float FORWARD_MARGIN = 30.f * RES_SCALE;
	private static final float BTN_BACK_MARGIN = 20.f * RES_SCALE;
	private static final float DIRT_CENTER_X = -22.f * RES_WIDTH_SCALE;
	private static final float DIRT_CENTER_Y = 255.f * RES_HEIGHT_SCALE;
	private static final float CLOCK_MARGIN = 10.f * RES_SCALE;
	private static final float CLOCK_X = 270.f * RES_SCALE;
	private static final float CLOCK_Y = SCREEN_SIZE.height - CLOCK_MARGIN;
	private static final float CLOCK_POINTER_OFFSET_X = 0.f * RES_SCALE;
	private static final float CLOCK_POINTER_OFFSET_Y = -8.f * RES_SCALE;
	
	/**
	 * The positive menu shows the step list and the negative menu shows products for the current
	 * step; only one is visible at a time, and the orbit actions swap them.
	 */
	private ScrollableLayer positiveScrollLayer;
	private ScrollableLayer negativeScrollLayer;
	private Layer positiveMenuLayer;
	private Layer negativeMenuLayer;
	private Sprite mTissues;
	/**
	 * Highlight frame over the chosen product; it is rebuilt by refreshNegativeScrollItem and
	 * hidden on pause.
	 */
	private Sprite mSelectSprite;
	
	/**
	 * Tool sprite that follows the finger while cleaning; created once in doDaubClean and removed
	 * on pause.
	 */
	private Sprite mCleanTool;
	/**
	 * Hit squares still to be rubbed in the current cleaning pass, in screen coordinates; filled
	 * on product choice and on pause, emptied one square per move.
	 */
	private List<WYRect> mCleanRects;
	/**
	 * Three dirt overlays stacked on the face; each is hidden when its step ends so the one below
	 * shows.
	 */
	private Sprite mDirtCleanser;
	private Sprite mDirtFleck;
	private Sprite mDirtEyebrows;
	/**
	 * Plain product sprite that replaces the daub after the clock, faded by the tissue phase.
	 */
	private Sprite mCleanDaubed;
	/**
	 * Rubbable product layer created per product choice.
	 */
	private DaubSprite mCleanDaub;
	private ProgressTimer mProgressTimer;
	private Sprite mProgressTimerBG;
	private Layer mClockLayer;
	private Sprite mClockSprite;
	private Sprite mClockPointerSprite;
	
	/**
	 * Square of side DAUB_WIDTH, centred horizontally on the daub anchor with its bottom at the
	 * daub's y; touch moves outside it are ignored.
	 */
	private WYRect mDaubContainer;
	private int mStep;
	private int mSubStep;
	/**
	 * Tissue move counter, 0 to 255, used both as alpha removed and as progress.
	 */
	private int mDaubingCount;
	/**
	 * True while a clock, curve animation or star animation runs; touches and clicks return early
	 * while it is set.
	 */
	private boolean mBAnimating = false;
	
	private float menuWidth = MENU_CONTENT_WIDTH * RES_SCALE;
	private float menuHeight = SCREEN_SIZE.height;
	private float scrollWidth = SCROLL_CONTENT_WIDTH * RES_SCALE;
	private float scrollHeight = SCREEN_SIZE.height - 2 * MENU_SCROLL_MARGIN * RES_SCALE;

	private IntervalAction animOrbit;
	private IntervalAction animOrbitReverse;
	private IntervalAction animOrbitBack;
	private IntervalAction animOrbitBackReverse;
	private IntervalAction animOrbitAdjust;
	
	/**
	 * Image name of the last chosen product, kept so beginClock can rebuild the same picture as a
	 * plain sprite.
	 */
	private String mCleanDaubedTex = null;
	
    /**
     * Input is turned on only after init has built every sprite the touch handlers use.
     */
    public MyCleanScene(ModelBean modelBean, String name) {
        super(modelBean, name);
        init();
        setTouchEnabled(true);
    }

    @Override
    public void onDirectorPaused() {
        // Pausing mid-clean throws the pass away: the hit squares are refilled to all fourteen and
        // the daub, tool, bar and highlight go, so the player must pick a product again.
        if (mSubStep == SUB_STEP_CLEANING) {
            // 记录图中的脏东西
            mCleanRects.clear();
            for (int i = 0; i < CLEANSER_RECTS.length; i++) {
            	mCleanRects.add(WYRect.make(WYPoint.make(CLEANSER_RECTS[i].x+_model.getPositionX(),
            			CLEANSER_RECTS[i].y+_model.getPositionY()), WYSize.make(TOUCH_AREA_WIDTH, TOUCH_AREA_WIDTH)));
            }

            // 不再显示清洁工具，敷纸等等
            if (mCleanDaub!=null){
            	_layer.removeChild(mCleanDaub, true);
            	mCleanDaub=null;
            }
            if (mCleanTool!=null) {
            	_layer.removeChild(mCleanTool, true);
            	mCleanTool=null;
            }
            setProgressBarVisibility(false);
            mSelectSprite.setVisible(false);
        }

        super.onDirectorPaused();
    }
	
	/**
	 * Builds the menus, bar, clock, back button and dirt first, because the two refresh calls at
	 * the end read mStep and fill the menus created here.
	 */
	private void init() {
		createMenu();
        createProgressBar();
        createClock();
        createBackButton();
        createDirt();
        mStep = STEP_CLEANSER;
        mSubStep = SUB_STEP_CLEANING;
        
        mCleanRects = new ArrayList<WYRect>();
        // x is shifted left by half the width so the square is centred on the daub's bottom-centre
        // anchor.
        mDaubContainer = WYRect.make(WYPoint.make(DAUB_POSITION_X+_model.getPositionX()-(DAUB_WIDTH/2),
        		DAUB_POSITION_Y+_model.getPositionY()), WYSize.make(DAUB_WIDTH, DAUB_WIDTH));
        mDaubingCount = 0;
        
        refreshPositiveScrollItem();
        refreshNegativeScrollItem();
	}
	
	/**
	 * Parameters are ignored; the base is always asked to keep only RETAIN_DRESS, then this scene
	 * adds its background, eyelash and bathrobe.
	 */
	@Override
	protected void initModel(boolean bAll, String[] keys) {
		super.initModel(false, RETAIN_DRESS);
		
		// 背景
		Sprite sprite = TextureUtils.getSprite("image/bg/bg6_1.jpg");
		// Stretched independently in x and y to fill the screen from the bottom-left corner.
		sprite.setScale(SCREEN_SIZE.width/sprite.getWidth(), SCREEN_SIZE.height/sprite.getHeight());
		sprite.setAnchor(.0f, .0f);
		sprite.setRelativeAnchorPoint(true);
		sprite.setPosition(0.f, 0.f);
		// Z order in this scene: background 5, eyelash 11, bathrobe 71, dirt 72–74, product 121,
		// tool and tissues 122, curve animations 123, menus, clock and buttons 99, bar 97–98.
		_layer.addChild(sprite, 5);
		
		sprite = TextureUtils.getSpritePNG("image/model/eyelash.png");
		sprite.setAnchor(0.5f, 0.f);
		sprite.setRelativeAnchorPoint(true);
		sprite.setPosition(_model.getPositionX()+(-27)*RES_SCALE, _model.getPositionY()+393*RES_SCALE);
		_layer.addChild(sprite, 11);
		
		sprite = TextureUtils.getSpritePNG("image/wash/bathrobe.png");
		sprite.setAnchor(0.5f, 0.f);
		sprite.setRelativeAnchorPoint(true);
		sprite.setPosition(_model.getPositionX()+(-35)*RES_SCALE, _model.getPositionY());
		_layer.addChild(sprite, 71);
	}

    /**
     * Builds both menus over the same left strip of width menuWidth and sets up the flip actions
     * that swap them.
     */
    protected void createMenu() {
    	 positiveMenuLayer = Layer.make();
         positiveMenuLayer.setContentSize(menuWidth, menuHeight);
         positiveMenuLayer.setRelativeAnchorPoint(true);
         positiveMenuLayer.setAnchor(0.5f, 0.f);
         // Anchored at bottom centre, so the menu spans x 0 to menuWidth and the full height.
         positiveMenuLayer.setPosition(menuWidth/2.f, 0.f);
         
         Sprite sprite = TextureUtils.getOriginSpritePNG("ui/menu_bg1.png");
         sprite.setScale(menuWidth / sprite.getWidth(), menuHeight / sprite.getHeight());
         positiveMenuLayer.addChild(sprite, 0);
         
         sprite = TextureUtils.getSpritePNG("ui/menu_bg2.png");
         sprite.setScale(scrollWidth / sprite.getWidth(), scrollHeight / sprite.getHeight());
         sprite.setAnchor(0.5f, 0.5f);
         sprite.setPosition(menuWidth/2.f, menuHeight/2.f);
         positiveMenuLayer.addChild(sprite, 1);
         
         _layer.addChild(positiveMenuLayer, 99);
         
         positiveScrollLayer = ScrollableLayer.make();
         positiveScrollLayer.setContentSize(scrollWidth, scrollHeight);
         positiveScrollLayer.setRelativeAnchorPoint(true);
         positiveScrollLayer.setAnchor(0.5f, 0.5f);
         positiveScrollLayer.setPosition(menuWidth/2.f, menuHeight/2.f);
         positiveScrollLayer.setHorizontal(false);
         positiveScrollLayer.setVertical(true);
         positiveScrollLayer.setCallback(this);
         positiveScrollLayer.setTopMargin(SCROLL_TOP_MARGIN);
         positiveScrollLayer.setBottomMargin(SCROLL_BOTTOM_MARGIN);
         positiveScrollLayer.setDoubleTapEnabled(true);
         positiveMenuLayer.addChild(positiveScrollLayer, 3);
         
         negativeMenuLayer = Layer.make();
         negativeMenuLayer.setContentSize(menuWidth, menuHeight);
         negativeMenuLayer.setAnchor(0.5f, 0.5f);
         negativeMenuLayer.setRelativeAnchorPoint(true);
         negativeMenuLayer.setPosition(menuWidth/2.f, menuHeight/2.f);

         Sprite backmenuBG = TextureUtils.getSpritePNG("ui/menu_bg1.png");
         backmenuBG.setScale(menuWidth / backmenuBG.getWidth(), menuHeight / backmenuBG.getHeight());
         negativeMenuLayer.addChild(backmenuBG, 0);
         
         Sprite backScrollBG = TextureUtils.getSpritePNG("ui/menu_bg2.png");
         backScrollBG.setScale(scrollWidth / backScrollBG.getWidth(), scrollHeight / backScrollBG.getHeight());
         // This background is positioned by its own default anchor, offset by half the spare width
         // and height so it lines up with the scroll area.
         backScrollBG.setPosition((menuWidth-scrollWidth)/2.f, (menuHeight-scrollHeight)/2.f);
         negativeMenuLayer.addChild(backScrollBG, 1);
         
         _layer.addChild(negativeMenuLayer, 99);

         negativeScrollLayer = ScrollableLayer.make();
         negativeScrollLayer.setContentSize(scrollWidth, scrollHeight);
         negativeScrollLayer.setRelativeAnchorPoint(true);
         negativeScrollLayer.setHorizontal(false);
         negativeScrollLayer.setVertical(true);
         negativeScrollLayer.setCallback(this);
         negativeScrollLayer.setTopMargin(SCROLL_TOP_MARGIN);
         negativeScrollLayer.setBottomMargin(SCROLL_BOTTOM_MARGIN);
         negativeScrollLayer.setDoubleTapEnabled(true);
         negativeScrollLayer.setAnchor(0.5f, 0.5f);
         negativeScrollLayer.setPosition(menuWidth/2.f, menuHeight/2.f);
         negativeMenuLayer.addChild(negativeScrollLayer, 2);

         Sprite backSprite = TextureUtils.getSpritePNG("ui/x.png");
         Button backButton = Button.make(backSprite, null, null, null,
                 new TargetSelector(this, "onBtnClick(int)", new Object[] { BTN_TAG_MENU_CLOSE }));
         backButton.autoRelease();
         backButton.setScale(RES_SCALE);
         backButton.setAnchor(1.f, 1.f);
         // Anchored top-right at 1.1 × menuWidth, so the close button sticks out 10% past the
         // menu's right edge.
         backButton.setPosition(menuWidth*1.1f, menuHeight);
         negativeMenuLayer.addChild(backButton, 3);
         
         // 先不要显示反面菜单
         negativeMenuLayer.setVisible(false);
         
         // Must run after both layers exist, because the orbit actions are run on them later.
         initAnimations();
    }
    
    /**
     * Rebuilds the four step rows; a row's state comes from comparing its index with mStep.
     */
    public void refreshPositiveScrollItem() {
    	Button btn;
    	positiveScrollLayer.removeAllScrollableChildrenLocked(false);
 	    for(int i=0; i<CLEAN_TYPES.length; ++i) {
    		String iconName = "ui/" + CLEAN_TYPES[i] + ".png";
    		String iconSName = "ui/" + CLEAN_TYPES[i] + "_s.png";
    		final Sprite normalSprite = TextureUtils.getSpritePNG(iconName);
    		final Sprite selectedSprite = TextureUtils.getSpritePNG(iconSName);
    		btn = Button.make(normalSprite, null, selectedSprite, null,
                    new TargetSelector(this, "onCleanTypeClick(int)", new Object[] { i }));
    		btn.autoRelease();
            btn.setScale(scrollWidth/btn.getWidth(), scrollWidth/btn.getHeight());
    		btn.setAnchor(.0f, 1.f);
    		// Rows stack downward from the top of the scroll area; row i sits i × (scaled height +
    		// SCROLL_BUTTON_MARGIN) below row 0.
    		btn.setPosition(0, (scrollHeight-(btn.getHeight()*RES_SCALE+SCROLL_BUTTON_MARGIN)*i));
            positiveScrollLayer.addScrollableChild(btn);
            
            // With mStep = 2, rows 0 and 1 get the done badge, row 2 is live and row 3 stays
            // disabled; at STEP_FINISHED all four get the badge.
            if(i>mStep) { // 尚未到达，不可点击
            	btn.setEnabled(false);
            } else if(i<mStep) { // 可见，已完成
            	Sprite tmp = TextureUtils.getSpritePNG("ui/wash_ok.png");
            	tmp.setScale(1.f);
            	tmp.setPosition(btn.getWidth()-tmp.getWidth(), 0.f);
            	btn.addChild(tmp);
            } else { // 正在进行中
            	btn.setEnabled(true);
            }
	    }
    }
    
    /**
     * Rebuilds the product list for the current step; does nothing once mStep reaches
     * STEP_FINISHED, and stops quietly if the model or step has no entry in the decorate map.
     */
    public void refreshNegativeScrollItem() {
    	if (CLEAN_TYPES.length>mStep) {
    		negativeScrollLayer.removeAllScrollableChildrenLocked(true);
    		
        	Map<String, List<DecorateItemInfo>> mapCleaningType = Globals.decorateInfo.get(_model.getName());
        	if (mapCleaningType==null) return;
        	List<DecorateItemInfo> items = mapCleaningType.get(CLEAN_TYPES[mStep]);
        	if (items==null) return;
        	
        	Button btn;
        	for(int i = 0; i < items.size(); ++i) {
        		final Sprite normalSprite = TextureUtils.getSpritePNG(items.get(i).mIconName);
        		btn = Button.make(normalSprite, null, null, null,
        				new TargetSelector(this, "onNegativeMenuItemClicked(int,int)", new Object[] { mStep, i }));
        		btn.autoRelease();
        		btn.setScale(scrollWidth/btn.getWidth(), scrollWidth/btn.getHeight());
        		// The tag is the item index; onNegativeMenuItemClicked finds the button again with
        		// getScrollableChildByTag(index).
        		btn.setTag(i);
        		btn.setAnchor(.0f, 1.f);
        		btn.setPosition(0, (scrollHeight-(btn.getHeight()*RES_SCALE+SCROLL_BUTTON_MARGIN)*i));
        		// While locked, skincare items from the third on (index 2 and up) get a lock
        		// overlay; the same test in the click handler turns their clicks into a purchase
        		// request.
        		if (_locked && STEP_SKINCARE==mStep && i>1) {
        			Sprite sprite = TextureUtils.getSprite("ui/lock.png");
        			sprite.setAnchor(0.5f, 0.5f);
        			sprite.setRelativeAnchorPoint(true);
        			sprite.setPosition(btn.getWidth()/2, btn.getHeight()/2);
        			sprite.setScale(1.f, 1.f);
        			btn.addChild(sprite);
        		}
        		negativeScrollLayer.addScrollableChild(btn, 0, i);
        	}
        	// A new hidden highlight is made on every rebuild, replacing the reference to the old
        	// one.
        	mSelectSprite = TextureUtils.getSpritePNG("ui/wash_select.png");
        	mSelectSprite.setAnchor(.0f, 1.f);
        	mSelectSprite.setScale(scrollWidth / mSelectSprite.getWidth(), scrollWidth / mSelectSprite.getHeight());
        	mSelectSprite.setVisible(false);
        	negativeScrollLayer.addScrollableChild(mSelectSprite , 11);
    	}
    }
    
    /**
     * Rows below mStep are done and ignored, and rows above it are disabled, so only the current
     * step reacts.
     */
    public void onCleanTypeClick(int type) {
    	if (type<mStep) return;
    	if(mBAnimating) return; // 动画过程中，不可点击
    	switch(mStep) {
	    	case STEP_CLEANSER:
	    	case STEP_MASK:
	    	case STEP_SKINCARE:
	        	// These steps open the product menu; the flip continues in orbitAnimEnd.
	        	positiveMenuLayer.runAction(animOrbit);
	        	break;
	    	case STEP_KNIFE:
	    		// The knife step has no product choice: it jumps straight to daubed and plays the
	    		// tweezer animation, whose end listener calls updateStep to move on to skincare.
	    		mSubStep = SUB_STEP_DAUBED;
	    		CurveAction anim = new CurveAction("anim/tweezer/anim_tweezer.json", RES_SCALE, _model.getPositionX(), 
	    				_model.getPositionY(), mCurveActionListener);
	    		anim.run(_layer, 123);
	    		mBAnimating = true;
	    		break;
    	}
    }
    
    /**
     * Product choice starts a fresh cleaning pass; it is accepted only while cleaning and idle.
     */
    public void onNegativeMenuItemClicked(int type, int index) {
    	if(mBAnimating) return; // 动画过程中，不可点击
    	if (mSubStep!=SUB_STEP_CLEANING) return;	// 仅在清洗阶段可选择
    	
    	// Locked items send a purchase message instead; a later HANDLE_PURCHASE_SUCCESS rebuilds
    	// this list.
    	if (_locked && STEP_SKINCARE==mStep && index>1) {
    		sendEmptyMessage(MSG_BASE_PURCHASE);
    		return;
    	}
    	Button btn = Button.from(negativeScrollLayer.getScrollableChildByTag(index));
    	mSelectSprite.setPosition(btn.getPositionX(), btn.getPositionY());
    	mSelectSprite.setVisible(true);
    	
    	// 记录图中的脏东西
        mCleanRects.clear();
        // All fourteen squares are refilled, so switching product mid-pass restarts the count.
        for (int i = 0; i < CLEANSER_RECTS.length; i++) {
        	mCleanRects.add(WYRect.make(WYPoint.make(CLEANSER_RECTS[i].x+_model.getPositionX(),
        			CLEANSER_RECTS[i].y+_model.getPositionY()), WYSize.make(TOUCH_AREA_WIDTH, TOUCH_AREA_WIDTH)));
        }
        
        doDaubClean(type, index);
    }

    /**
     * Looks up the chosen product and puts its tool, tissues and a fresh rubbable daub on the
     * face, with the bar shown at 0%.
     */
    protected void doDaubClean(int type, int chooseIndex) {
    	if(CLEAN_TYPES.length>type) {
    		Map<String, List<DecorateItemInfo>> mapCleaningType = Globals.decorateInfo.get(_model.getName());
    		if (mapCleaningType==null) return;
    		List<DecorateItemInfo> items = mapCleaningType.get(CLEAN_TYPES[type]);
    		if (items==null) return;
			DecorateItemInfo decoInfo = items.get(chooseIndex);
			// The tool sprite is created once and only its texture changes on later choices.
			if(mCleanTool == null) {
				mCleanTool = TextureUtils.getSpritePNG(decoInfo.mToolName);
				mCleanTool.setRelativeAnchorPoint(true);
				_layer.addChild(mCleanTool, 122);
			}
			mCleanTool.setTexture(TextureUtils.getTexturePNG(decoInfo.mToolName));
			// The cleanser tool is centred on the start point; mask and skincare tools hang from
			// their top-left corner there.
			if (mStep==STEP_CLEANSER) {
				mCleanTool.setAnchor(0.5f, 0.5f);
				mCleanTool.setPosition(TOOL_CLEANSER_POSITION_X, TOOL_CLEANSER_POSITION_Y);
			} else if(STEP_MASK==mStep){
				mCleanTool.setAnchor(.0f, 1.f);
				mCleanTool.setPosition(TOOL_CLEANSER_POSITION_X, TOOL_CLEANSER_POSITION_Y);
			} else if(STEP_SKINCARE==mStep){
				mCleanTool.setAnchor(.0f, 1.f);
				mCleanTool.setPosition(TOOL_CLEANSER_POSITION_X, TOOL_CLEANSER_POSITION_Y);
			}
			
			if (mTissues==null) {
				mTissues = TextureUtils.getSpritePNG("ui/tissues.png");
				_layer.addChild(mTissues, 122);
			}
			mTissues.setAnchor(0.5f, 0.5f);
			mTissues.setRelativeAnchorPoint(true);
			mTissues.setPosition(TOOL_CLEANSER_POSITION_X, TOOL_CLEANSER_POSITION_Y);
            
			// 老的去除
			if(mCleanDaub!=null) {
				mCleanDaub.setVisible(false);
				_layer.removeChild(mCleanDaub, true);
				mCleanDaub = null;
			}
			
			// Stored for beginClock, which rebuilds this image as a plain sprite after the
			// cleaning pass.
			mCleanDaubedTex = decoInfo.mImageName;
			Sprite sprFacialMask = TextureUtils.getSpritePNG(decoInfo.mImageName);
			sprFacialMask.setScale(RES_SCALE);
			// product daub
            mCleanDaub = (DaubSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(
                    sprFacialMask, TextureUtils.getTexturePNG("ui/daub_tissues.png"), DynamicSpriteFactory.TYPE_DAUB);
            mCleanDaub.setAnchor(0.5f, 0.f);
            mCleanDaub.setRelativeAnchorPoint(true);
            mCleanDaub.setPosition(DAUB_POSITION_X+_model.getPositionX(), DAUB_POSITION_Y+_model.getPositionY());
            // Touch is off on the daub itself; wyTouchesMoved forwards moves to it only while
            // cleaning inside the container.
            mCleanDaub.setTouchEnabled(false);
            _layer.addChild(mCleanDaub, 121);
        
            setProgressBarVisibility(true);
            
            mCleanTool.setVisible(true);
            mTissues.setVisible(false);
            mCleanDaub.setVisible(true);
		}
    }
    
    @Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return (mBAnimating?true:super.wyTouchesBegan(event));
	}

	@Override
    public boolean wyTouchesMoved(MotionEvent event) {
		if(mBAnimating) return true;
		
    	WYPoint point = Director.getInstance().convertToGL(event.getX(), event.getY());
    	// Moves count only inside the daub square and while either the daub or the faded product
    	// sprite is showing.
    	if(mDaubContainer.containsPoint(point)
    		&& ((mCleanDaub!=null && mCleanDaub.isVisible()) 
    			|| (mCleanDaubed!=null && mCleanDaubed.isVisible()))) {
        
    		// Cleaning: the move rubs the daub, the tool follows the finger and at most one hit
    		// square under the point is removed per event.
    		if (mSubStep == SUB_STEP_CLEANING) {
	            mCleanDaub.wyTouchesMoved(event);
	            // 更新清洁工具位置
	            if (mCleanTool !=null) {
	                mCleanTool.setVisible(true);
	                mCleanTool.setPosition(point);
	            }
	
	            // 更新未清洁的脏东西列表
	            for (int i = 0; i < mCleanRects.size(); i++) {
	            	if (mCleanRects.get(i).containsPoint(point)) {
	            		mCleanRects.remove(i);
	                    // Bar shows the share rubbed away; the last square sets cleaned, which
	                    // updateStep acts on at touch end.
	                    mProgressTimer.setPercentage(100.f-(float)mCleanRects.size()/CLEANSER_RECTS.length*100);
	                    // 如果清洗干净
	                    if(mCleanRects.size() < 1) {
	                        mDaubingCount = 0;
	                        mSubStep = SUB_STEP_CLEANED;
	                    }
	                    return true;
	                }
	            }
	            
	            return true;
	        }
	
	        // Tissue phase: each move adds one to the count; e.g. after 51 moves the product alpha
	        // is 204 and the bar reads 51/2.55 = 20%.
	        if (SUB_STEP_DAUBING == mSubStep) {
	            if (mTissues != null) {
	                mTissues.setVisible(true);
	                mTissues.setPosition(point);
	            }
	
	            mDaubingCount++;
	
	            if (mDaubingCount < 255) {
	            	if (mCleanDaubed!=null) mCleanDaubed.setAlpha(255 - mDaubingCount);
	                mProgressTimer.setPercentage(mDaubingCount/2.55f);
	            }
	            else {
	            	// At 255 moves the product sprite is removed, the bar is full and the sub-step
	            	// becomes daubed.
	            	if (mCleanDaubed!=null) {
	                mCleanDaubed.setAlpha(0);
	                mCleanDaubed.setVisible(false);
	                _layer.removeChild(mCleanDaubed, true);
	                mCleanDaubed = null;
	            	}
	                mProgressTimer.setPercentage(100);
	                mSubStep = SUB_STEP_DAUBED;
	            }
	
	            return true;
	        }
    	}
    	
    	return true;
	}
    
    @Override
    public boolean wyTouchesEnded(MotionEvent event) {
    	if(mBAnimating) return true;

    	updateStep();
        
    	return true;
	}
    
    /**
     * Advances the state machine for the current step; combinations not listed here do nothing, so
     * calling it too often is harmless.
     */
    private void updateStep() {
    	switch (mStep) {
	        case STEP_CLEANSER:
	            switch (mSubStep) {
		            case SUB_STEP_CLEANED:
		            	// 清洁干净，显示钟表
		                mCleanTool.setVisible(false);
		                setProgressBarVisibility(false);
		                // beginClock sets mBAnimating, so further touch ends are ignored until the
		                // clock ends and switches to daubing.
		                beginClock();
		                break;
		            case SUB_STEP_DAUBED:
		            	mStep = STEP_MASK;
		                mSubStep = SUB_STEP_CLEANING;
		                // 更换下一步
		                mDirtCleanser.setVisible(false);
		                // Both lists are rebuilt for the new step before the menu is closed.
		                refreshPositiveScrollItem();
		                refreshNegativeScrollItem();
		                
		                // This must come before mBAnimating is set, since onBtnClick returns early
		                // while animating.
		                onBtnClick(BTN_TAG_MENU_CLOSE); // 模拟点击关闭菜单
		                setProgressBarVisibility(false);
		                mTissues.setVisible(false);
		                CurveAction starAction = new CurveAction("anim/star/anim_star.json", RES_SCALE, 
		                		_model.getPositionX(), _model.getPositionY(), mCurveActionListener);
		                // When the star animation ends the listener calls updateStep again;
		                // mask/cleaning matches no case, and then input is released.
		                starAction.run(_layer, 123);
		                mBAnimating = true;
		                break;
	            }
	            break;
	            
	        case STEP_MASK:
	        	switch (mSubStep) {
		            case SUB_STEP_CLEANED:
		                mCleanTool.setVisible(false);
		                setProgressBarVisibility(false);
		                beginClock();
		                break;
		            case SUB_STEP_DAUBED:
		            	mStep = STEP_KNIFE;
		                mSubStep = SUB_STEP_CLEANING;
		                
		                // 更换下一步
		                mDirtFleck.setVisible(false);
		                refreshPositiveScrollItem();
		                refreshNegativeScrollItem();
		                
		                onBtnClick(BTN_TAG_MENU_CLOSE); // 模拟点击关闭菜单
		                setProgressBarVisibility(false);
		                mTissues.setVisible(false);
		                CurveAction starAction = new CurveAction("anim/star/anim_star.json", RES_SCALE, 
		                		_model.getPositionX(), _model.getPositionY(), mCurveActionListener);
		                starAction.run(_layer, 123);
		                mBAnimating = true;
		                break;
	            }
	            break;
	            
	        // Only reached from the tweezer animation's end listener, since onCleanTypeClick set
	        // daubed for this step.
	        case STEP_KNIFE:
	            if (SUB_STEP_DAUBED == mSubStep) {
	                // 更换下一步
	                mStep = STEP_SKINCARE;
	                mSubStep = SUB_STEP_CLEANING;
	                // 更换缺陷图
	                mDirtEyebrows.setVisible(false);
	                refreshPositiveScrollItem();
	                refreshNegativeScrollItem();
	            }
	            break;
	            
	        // Skincare finishes after the rubbing pass alone, with no clock or tissue phase.
	        case STEP_SKINCARE:
	        	switch (mSubStep) {
		            case SUB_STEP_CLEANED:
		                mStep = STEP_FINISHED;
		                mSubStep = SUB_STEP_CLEANING;
		                if(mCleanDaub!=null) mCleanDaub.setVisible(false);
		                
		                mCleanTool.setVisible(false);
		                setProgressBarVisibility(false);
		                // The positive list now shows every step as done, and the negative refresh
		                // does nothing because mStep has reached STEP_FINISHED.
		                refreshPositiveScrollItem();
		                refreshNegativeScrollItem();
		                onBtnClick(BTN_TAG_MENU_CLOSE); // 模拟点击关闭菜单
		                
		                createForwardButton();
		                break;
	            }
	            break;
    	}
    }
    
    /**
     * Builds the orbit actions once; each flip runs the same objects again.
     */
    protected void initAnimations() {
        IntervalAction orbit = OrbitCamera.make(0.25f, 1.f, 0.f,
                0.f, -125.f, 0.f,
                0.f);
        // Opening: the step menu turns for 0.25 s, then orbitAnimEnd swaps to the product menu.
        animOrbit = Sequence.make(
                orbit,
                CallFunc.make(this, "orbitAnimEnd"));
        // Turns the step menu back from where animOrbit left it; used when closing.
        animOrbitReverse = orbit.reverse();
        
        animOrbitBack = OrbitCamera.make(0.25f, 1.f, 0.f,
                -300.f, -60.f, 0.f,
                0.f);
        // Closing: the product menu's turn runs in reverse, then orbitAnimReverseEnd swaps back.
        animOrbitBackReverse = Sequence.make(
                animOrbitBack.reverse(),
                CallFunc.make(this, "orbitAnimReverseEnd"));

        // Run next to an orbit so the incoming layer is shown 0.03 s after its turn starts.
        animOrbitAdjust = Sequence.make(
                (FiniteTimeAction) DelayTime.make(0.03f).autoRelease(),
                (FiniteTimeAction) Show.make().autoRelease());
    }

    /**
     * Second half of opening: hide the step menu and turn in the product menu, made visible by
     * animOrbitAdjust.
     */
    public void orbitAnimEnd() {
        positiveMenuLayer.setVisible(false);
        negativeMenuLayer.runAction(animOrbitBack);
        negativeMenuLayer.runAction(animOrbitAdjust);
    }

    /**
     * Second half of closing: hide the product menu and turn the step menu back to face-on.
     */
    public void orbitAnimReverseEnd() {
        negativeMenuLayer.setVisible(false);
        positiveMenuLayer.runAction(animOrbitReverse);
        positiveMenuLayer.runAction(animOrbitAdjust);
    }
    
    private void createProgressBar() {
        mProgressTimer = ProgressTimer.make(TextureUtils.getSpritePNG("ui/clean_tiao.png"));
        mProgressTimer.autoRelease();
        // Bar sits above its background sprite (z 98 over 97) at the same top-left point.
        mProgressTimer.setStyle(3);
        mProgressTimer.setScale(RES_SCALE);
        mProgressTimer.setAnchor(.0f, 1.f);
        mProgressTimer.setPosition(PROGRESS_X, PROGRESS_Y);
        mProgressTimerBG = TextureUtils.getSpritePNG("ui/clean_tiao_1.png");
        mProgressTimerBG.setRelativeAnchorPoint(true);
        mProgressTimerBG.setAnchor(.0f, 1.f);
        mProgressTimerBG.setPosition(PROGRESS_X, PROGRESS_Y);
        _layer.addChild(mProgressTimer, 98);
        _layer.addChild(mProgressTimerBG, 97);
        setProgressBarVisibility(false);
    }

    /**
     * Any show or hide also resets the bar to 0%.
     */
    private void setProgressBarVisibility(boolean bVisible) {
    	mProgressTimer.setPercentage(0);
    	mProgressTimer.setVisible(bVisible);
    	mProgressTimerBG.setVisible(bVisible);
    }
    
    /**
     * Shown only when skincare is done; its button alternates next.png and next_s.png forever.
     */
    protected void createForwardButton() {
        Sprite sprNormal = TextureUtils.getSpritePNG("ui/next.png");
        Animation ani = new Animation(0, 0.5f,
        		TextureUtils.getTexturePNG("ui/next.png"),
        		TextureUtils.getTexturePNG("ui/next_s.png"));
        ani.autoRelease();
        Animate animate = (Animate) Animate.make(ani).autoRelease();
        final Action repeat = RepeatForever.make(animate).autoRelease();
        sprNormal.runAction(repeat);
        
        Button btnForward = Button
                .make(sprNormal, null, null,
                        null, new TargetSelector(this,
                                "onBtnClick(int)", new Object[]{BTN_TAG_FORWARD}));
        btnForward.autoRelease();
        btnForward.setScale(RES_SCALE);
        btnForward.setRelativeAnchorPoint(true);
        btnForward.setAnchor(1.f, 0.f);
        // Bottom-right corner, FORWARD_MARGIN in from both edges.
        btnForward.setPosition(SCREEN_SIZE.width-FORWARD_MARGIN, FORWARD_MARGIN);
        _layer.addChild(btnForward, 99);
    }
    
    private void createBackButton() {
        Sprite sprBack = TextureUtils.getSpritePNG("ui/setting_back.png");
        Button btnSettingBack = Button.make(sprBack, null,
                null, null, new TargetSelector(this, "onBtnClick(int)",
                		new Object[] {BTN_TAG_BACK }));
        btnSettingBack.autoRelease();
        btnSettingBack.setScale(RES_SCALE);
        btnSettingBack.setRelativeAnchorPoint(true);
        btnSettingBack.setAnchor(1.f, 1.f);
        btnSettingBack.setPosition(SCREEN_SIZE.width-BTN_BACK_MARGIN, SCREEN_SIZE.height-BTN_BACK_MARGIN);
        _layer.addChild(btnSettingBack, 99);
    }
    
    public void onBtnClick(int btnTag) {
    	// Clicks, including the ones updateStep makes itself, are ignored while animating.
    	if(mBAnimating) return;
    	
        switch (btnTag) {
            case BTN_TAG_BACK:
            	sendEmptyMessage(MSG_BASE_ON_BACK);
                break;
                
            case BTN_TAG_FORWARD: {
            	// Moves on to MyDryScene with the same model, pushed in from the right over 0.9 s.
            	final MyDryScene scene = new MyDryScene(_model, "scenedry");
            	Director.getInstance().replaceScene(
            			RightPushInTransition.make(0.9f, scene));
                }
                break;
                
            case BTN_TAG_MENU_CLOSE:
                // Closes the product menu; its end callback turns the step menu back in.
                negativeMenuLayer.runAction(animOrbitBackReverse);
                break;
        }
    }
    
    /**
     * The three dirt layers share one position; z 74 over 73 over 72 puts the cleanser dirt on
     * top, then fleck, then eyebrows, hidden in that order as the steps finish.
     */
    private void createDirt() {
		mDirtCleanser = TextureUtils.getSpritePNG("image/wash/before_cleanser.png");
		mDirtCleanser.setAnchor(0.5f, 0.f);
		mDirtCleanser.setRelativeAnchorPoint(true);
		mDirtCleanser.setPosition(DIRT_CENTER_X+_model.getPositionX(), DIRT_CENTER_Y+_model.getPositionY());
		_layer.addChild(mDirtCleanser, 74);
		
		mDirtFleck = TextureUtils.getSpritePNG("image/wash/fleck.png");
		mDirtFleck.setAnchor(0.5f, 0.f);
		mDirtFleck.setRelativeAnchorPoint(true);
		mDirtFleck.setPosition(DIRT_CENTER_X+_model.getPositionX(), DIRT_CENTER_Y+_model.getPositionY());
		_layer.addChild(mDirtFleck, 73);
		
		mDirtEyebrows = TextureUtils.getSpritePNG("image/wash/eyebrow.png");
		mDirtEyebrows.setAnchor(0.5f, 0.f);
		mDirtEyebrows.setRelativeAnchorPoint(true);
		mDirtEyebrows.setPosition(DIRT_CENTER_X+_model.getPositionX(), DIRT_CENTER_Y+_model.getPositionY());
		_layer.addChild(mDirtEyebrows, 72);
    }
    
    private void createClock() {
    	mClockLayer = Layer.make();
    	mClockSprite = TextureUtils.getSpritePNG("ui/clean_clock.png");
    	mClockSprite.setAnchor(.0f, .0f);
    	mClockSprite.setRelativeAnchorPoint(true);
    	mClockSprite.setPosition(0, 0);
    	
    	mClockPointerSprite = TextureUtils.getSpritePNG("ui/clean_clock_pointer.png");
    	// The pivot is near the pointer's bottom-left, placed 8 scaled pixels below the dial
    	// centre, and it starts at -45 degrees.
    	mClockPointerSprite.setAnchor(0.11f, 0.1f);
    	mClockPointerSprite.setRelativeAnchorPoint(true);
    	mClockPointerSprite.setPosition((mClockSprite.getWidth()*RES_SCALE)/2.f+CLOCK_POINTER_OFFSET_X,
    			(mClockSprite.getHeight()*RES_SCALE)/2.f+CLOCK_POINTER_OFFSET_Y);
    	mClockPointerSprite.setRotation(-45.f);
    	
    	// Layer is sized to the scaled dial and hung by its top-left corner, CLOCK_MARGIN below
    	// the screen top.
    	mClockLayer.setContentSize(mClockSprite.getWidth()*RES_SCALE, mClockSprite.getHeight()*RES_SCALE);
    	mClockLayer.setAnchor(0.f, 1.f);
    	mClockLayer.setRelativeAnchorPoint(true);
    	mClockLayer.setPosition(CLOCK_X, CLOCK_Y);
    	mClockLayer.addChild(mClockSprite, 0);
    	mClockLayer.addChild(mClockPointerSprite, 1);
    	_layer.addChild(mClockLayer, 99);
    	
    	mClockLayer.setVisible(false);
    }

    /**
     * Shows the clock, locks input and spins the pointer one full turn in 3 s, so it ends at -45
     * degrees again; onClockPointerEnd then starts the tissue phase.
     */
    private void beginClock() {
    	mClockLayer.setVisible(true);
    	mBAnimating = true;
    	
    	RotateBy rotateClock = RotateBy.make(3.0f, 360.0f);
    	rotateClock.autoRelease();
    	IntervalAction actionPointer = (IntervalAction) Sequence.make(rotateClock, 
    			CallFunc.make(this, "onClockPointerEnd")).autoRelease();
    	mClockPointerSprite.runAction(actionPointer);
    	
    	// 老的去除
		if(mCleanDaub!=null) {
			_layer.removeChild(mCleanDaub, true);
			mCleanDaub = null;
		}
		if(mCleanDaubed!=null) {
			_layer.removeChild(mCleanDaubed, true);
			mCleanDaubed = null;
		}
		mCleanDaubed = TextureUtils.getSpritePNG(mCleanDaubedTex);
		mCleanDaubed.setScale(RES_SCALE);
		mCleanDaubed.setAnchor(0.5f, 0.f);
		mCleanDaubed.setRelativeAnchorPoint(true);
		mCleanDaubed.setPosition(DAUB_POSITION_X+_model.getPositionX(), DAUB_POSITION_Y+_model.getPositionY());
		_layer.addChild(mCleanDaubed, 121);
    }
    
    /**
     * Releases input and starts the tissue phase with the product visible and the bar at 0%.
     */
    public void onClockPointerEnd() {
    	mBAnimating = false;
    	mClockLayer.setVisible(false);
    	
    	mSubStep = SUB_STEP_DAUBING;
        
        mTissues.setVisible(true);
        if(mCleanDaubed!=null) mCleanDaubed.setVisible(true);
        setProgressBarVisibility(true);
    }
    
    /**
     * Shared by the tweezer and star curve animations: updateStep runs first, then input is
     * released, so a step started inside that call still ends with mBAnimating false.
     */
    private CurveAction.ICurveActionListener mCurveActionListener = new CurveAction.ICurveActionListener() {
		@Override
		public void onActionEnd() {
			updateStep();
    		mBAnimating = false;
		}
    };
    
	/**
	 * The scroll callbacks are required by the interface; the scene reacts to none of them.
	 */
	@Override
	public void onEndFling(int velocity) {
		
	}

	@Override
	public void onScrollOffsetChanged(int offset) {
		
	}

	@Override
	public void onScrollableChildNotVisible(int index, int tag) {
		
	}

	@Override
	public void onStartFling(int velocity) {
		
	}

	/**
	 * HANDLE_PURCHASE_SUCCESS rebuilds the item list for the current step. HANDLE_ON_BACK with params
	 * "1" goes back to MyModelScene with a 1.5 s cross-fade.
	 */
	@Override
	protected void onHandle(int requestCode, String params) {
		super.onHandle(requestCode, params);
		switch(requestCode) {
		case HANDLE_PURCHASE_SUCCESS:
			// The rebuild also makes a new hidden highlight, so any earlier selection frame is
			// cleared.
			refreshNegativeScrollItem();
			break;
		case HANDLE_ON_BACK:
			if("1".equals(params)) {
				Director.getInstance().replaceScene(
						CrossFadeTransition.make(1.5f, new MyModelScene()));
			}
			break;
		}
	}
}
