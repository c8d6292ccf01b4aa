/*
 * Hosts the game. On create it loads and shows spot ads, goes full screen, fills Globals once per
 * process, attaches a WiEngine GL surface, registers broadcast receivers, starts push and
 * analytics, and initialises AndroidAudio. The first scene starts only in onSurfaceChanged, once
 * the surface matches the requested orientation. Lifecycle callbacks forward pause, resume and
 * destroy to the Director and AndroidAudio. On systems below API 17, resuming is held back while
 * the keyguard is shown.
 */
package com.selratra.android_mybeautyspa;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.utils.AndroidAudio;
import com.android.dress.library.multi.utils.DressUtils;
import com.android.porting.common.billing.Security;
import com.android.porting.common.flurry.LaunchActivity;
import com.android.porting.common.gcm.GCMInstance;
import com.android.porting.common.newsblast.NewsBlast;
import com.selratra.android_mybeautyspa.mopub.MoPubViewFull;
import com.flurry.android.FlurryAgent;
import com.k.ad.ScreenListener;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import net.lorravik.tools.AdManager;
import net.lorravik.tools.st.SpotManager;

public class MainActivity extends LaunchActivity implements
		Director.IDirectorLifecycleListener {
	/**
	 * Static, so it survives activity recreation within the process and keeps setupGlobals and the
	 * first scene from running twice.
	 */
	public static boolean mStarted=false;
	protected boolean isLock = false;
	/**
	 * Set only when the lock-screen receiver is registered, which happens below API 17.
	 */
	protected boolean isInitLock = false;
	private LockScreenReceiver receiver;
	private GCMInstance mGcmInstance;
	private WiEngineReceiver mWiEngineReceiver;
	
	static {
	    // The native libraries are loaded once when the class is initialised, before any engine
	    // call in onCreate.
	    System.loadLibrary("wiengine");
	    System.loadLibrary("wisound");

	    System.loadLibrary("wiengine_binding");
	}

	private void loadAD() {
		AdManager.getInstance(this).init("YOUR_AD_APP_ID",
				"YOUR_AD_APP_SECRET", false);
		SpotManager.getInstance(this).loadSpotAds();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadAD();
		registerListener();
		setSpotAD();
		showSpotAD();
		// This must come before setContentView, which setupWiEngine calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setPlatformCode(Configuration.PLATFORM_CODE);
		// Globals must be filled before setupWiEngine, which reads Globals.SCREEN_SIZE.
		if(!mStarted){
			setupGlobals();
		}
		
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
			initLockScreenReceiver();
		}
		setupWiEngine();
		setupReceiver();
		setupServices();
		// init does nothing if an instance already exists; onPause and onResume rely on it having
		// run.
		AndroidAudio.init(this);
	}

	private void setSpotAD() {
		SpotManager.getInstance(this).setSpotOrientation(1);
		SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);
	}

	private void registerListener() {
		ScreenListener listener = new ScreenListener(this);
		listener.begin();
	}

	private void showSpotAD() {
		SpotManager.getInstance(this).showSpotAds(this);
	}

	@Override
	protected void onDestroy() {
		SpotManager.getInstance(this).onDestroy();
		Director.getInstance().end();
		// After this the audio singleton is null until the next onCreate calls init again.
		AndroidAudio.getInstance().onDestory();
		FlurryAgent.onEndSession(this);
		unregisterReceiver(mWiEngineReceiver);
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		if(mGcmInstance!=null){
			mGcmInstance.onDestory();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		AndroidAudio.getInstance().onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        isLock = keyguardManager.inKeyguardRestrictedInputMode();
        // While the lock screen is up, resuming waits for the user-present broadcast
        if(!isInitLock || isLock==false){
    		Director.getInstance().resume();
    		AndroidAudio.getInstance().onResume();
	        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Takes the top running task, so the news blast is shown only when this activity is in
			// front.
			ActivityManager.RunningTaskInfo ar = am.getRunningTasks(1).get(0);
			String topActivityName = ar.topActivity.getClassName();
			if(this.getClass().getName().equals(topActivityName)){
				doNewsBlast();
			}
			if(!MoPubViewFull.getInstance().isShowing){
				MoPubViewFull.getInstance();
			}
    	}
	}

	NewsBlast mNewsBlast;
	private void doNewsBlast() {
		// The NewsBlast is created lazily, once per activity instance, and reused on later
		// resumes.
		if(mNewsBlast==null){
			mNewsBlast = new NewsBlast(this, Configuration.PLATFORM_CODE);
		}
		mNewsBlast.doNewsBalst();
	}


	protected void initLockScreenReceiver() {
		isInitLock = true;
		receiver = new LockScreenReceiver();
		IntentFilter intent = new IntentFilter(Intent.ACTION_USER_PRESENT);
		registerReceiver(receiver, intent);
	}
	
	private void setupReceiver() {
		// Engine-side broadcasts sent with this action are handled by WiEngineReceiver; it is
		// unregistered in onDestroy.
		IntentFilter mFilter = new IntentFilter("com.android.dress.library.multi");
		mWiEngineReceiver = new WiEngineReceiver();
		registerReceiver(mWiEngineReceiver, mFilter);
	}
	
	private void setupWiEngine(){
	    WYGLSurfaceView mGLView = new WYGLSurfaceView(this);
	    setContentView(mGLView);

	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    Director.setDefaultInDensity(dm.density);
	    // setBaseSize takes the pixel screen size captured in setupGlobals.
	    Director.getInstance().setScaleMode(1);
	    Director.getInstance().setBaseSize((int)Globals.SCREEN_SIZE.width, (int)Globals.SCREEN_SIZE.height);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Director.getInstance().addLifecycleListener(this);
	}
	
	private void setupGlobals() {
		Globals._isDebug = Configuration.DEBUG;
   		Globals._locked = true;
   		Globals._platformCode = Configuration.PLATFORM_CODE;
   		Globals.STR_PURCHASE = Configuration.IAP_PRODUCT_NAME;
   		DisplayMetrics dm = getResources().getDisplayMetrics();
   		Globals.SCREEN_SIZE = WYSize.make(dm.widthPixels, dm.heightPixels);
   		// Layout design size; onSurfaceChanged turns the window size and this size into
   		// Globals.RES_SCALE.
   		Globals.DESIGN_SIZE = WYSize.make(960, 640);
		Globals.dressInfo = new HashMap<>();
		Globals.decorateInfo = new HashMap<>();
		Globals._moregameTopLogoId = R.drawable.more_games_logo;
		Globals._moregameTopbgId = R.drawable.more_games_top_bg;
		Globals._moregameTopCloseId = R.drawable.more_games_close;
	}
	
	private void setupServices() {
		// Any exception from GCM setup or from setting the key is swallowed, so the Flurry session
		// below still starts.
		try{
			mGcmInstance = new GCMInstance(this, Configuration.GCM_PROJECT_ID, this.getClass());
			mGcmInstance.registerGCM();
			Security.setPublickey(Configuration.SECURITY_KEY);  
		}catch(Exception e){
			
		}
		FlurryAgent.onStartSession(this, Configuration.FLURRY_KEY);
	}
	
	@Override
	public void onSurfaceCreated() {
	}
	
	// Starts the first scene once the surface matches the requested orientation
	@Override
	public void onSurfaceChanged(int w, int h) {
		// For example, with landscape requested and a 1280x720 surface, w>=h and the scene starts;
		// a first 720x1280 report waits for the next callback.
		boolean changeFlag = false;
		boolean landscape = getRequestedOrientation()==android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  		if(mStarted!=true){
   			if(landscape){
   				if(w>=h){
   					changeFlag = true;
   				}
			}else{
				if(h>=w){
					changeFlag = true;
				}
			}
  		}
  		if(changeFlag){
  			mStarted = true;
  			WYSize size = Director.getInstance().getWindowSize();
  			Globals.RES_SCALE = DressUtils.calculateScaleRate(size.width, size.height, Globals.DESIGN_SIZE.width, Globals.DESIGN_SIZE.height);
  			Director.getInstance().runWithScene(new MyLoadingScene("ui/loading.jpg"));
		}
	}
	
	@Override
	public void onSurfaceDestroyed() {
		
	}
	
	@Override
	public void onDirectorPaused() {
		
	}

	@Override
	public void onDirectorResumed() {
		
	}

	@Override
	public void onDirectorEnded() {
		
	}
	
	@Override
	public void onDirectorScreenCaptured(String savedPath) {
		
	}
	
	public boolean isMyApp() {  
        ComponentName cmpNameTemp = null;  
        ActivityManager am = (ActivityManager) this  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        // Compares the package of the top task's front activity with this app's package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);  
        if (null != runningTaskInfos) {  
            cmpNameTemp = runningTaskInfos.get(0).topActivity;  
        }  
        if (null == cmpNameTemp) {  
            return false;  
        }  
        return cmpNameTemp.getPackageName().equals(this.getPackageName());  
    }
	
	class LockScreenReceiver extends BroadcastReceiver {
	    @Override
		public void onReceive(Context context, Intent intent) {
	    	boolean flag = MainActivity.this.isMyApp();
	    	// Only reacts when this app is in front and the broadcast is the user-present action.
	    	if(flag&&intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
	    		isLock = false;
	    		onResume();
	    	}
	    }

	}
	
	private class WiEngineReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int broadcastType = intent.getIntExtra("broadcastType", -1);
			if(Globals.BROADCAST_SHARED==broadcastType){
				String filePath = intent.getStringExtra("filePath");
				File copyFile = new File(filePath);
				// Files inside the app's private data directory are never shared.
				if(isInAppDataDir(copyFile)){
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
	            shareIntent.setType("image/*");
	            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_subject));  
	            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_content));
	            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copyFile));
	            startActivity(shareIntent);
			}else if(Globals.BROADCAST_FACEBOOK_PHOTO == broadcastType){
			}
		}

		/**
		 * Canonical paths resolve ".." and links, so "/data/data/pkg/../pkg/files/a.png" counts as
		 * inside. The separator check keeps a sibling such as "/data/data/pkgX" from matching
		 * "/data/data/pkg". An IOException counts as inside, which blocks sharing.
		 */
		private boolean isInAppDataDir(File file) {
			try {
				String path = file.getCanonicalPath();
				String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
				return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
			} catch (IOException e) {
				return true;
			}
		}
	}
}
