/*
 * Base class for the app's engine scenes: it plays scene music, runs confirmation and status
 * dialogs, and drives the purchase flow. The constructor registers the scene as a Director
 * lifecycle listener, creates a handler on the main looper, sets up the purchase service and
 * starts the background music. Back presses and subclass requests arrive as MSG_BASE_* messages,
 * and MainHandler turns them into dialogs or purchase calls. Outcomes reach the subclass through
 * onHandle with a HANDLE_* code. One dialog field is shared by the handler, the purchase callback
 * and the screenshot callback, so only one dialog is active at a time.
 */
package com.android.dress.library.multi.scene;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.dress.library.multi.DressPurchase;
import com.android.dress.library.multi.DressPurchaseType;
import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.IDressPurchaseListener;
import com.android.dress.library.multi.R;
import com.android.dress.library.multi.utils.AndroidAudio;
import com.android.porting.common.newsblast.NewsBlast;
import com.flurry.android.FlurryAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public abstract class BaseScene extends Scene implements Director.IDirectorLifecycleListener {
	/**
	 * Request codes passed to onHandle. They are kept apart from the MSG_BASE_* values (1–8),
	 * which are only used as handler message codes.
	 */
	protected static final int HANDLE_PURCHASE_SUCCESS = 20;
	protected static final int HANDLE_RESET_OK = 21;
	protected static final int HANDLE_ON_FINISH = 22;
	protected static final int HANDLE_ON_BACK = 23;
	
	/**
	 * Message codes handled by MainHandler.handleMessage. Subclasses post them through
	 * sendEmptyMessage, and codes not listed here are ignored.
	 */
	public static final int MSG_BASE_ON_RESET = 0x00001;//重置
	public static final int MSG_BASE_ON_BACK = 0x00002;//返回
	public static final int MSG_BASE_ON_FINISH = 0x00003;//退出
	public static final int MSG_BASE_RESTORE = 0x00004; //升级到正式版
	public static final int MSG_BASE_PURCHASE = 0x00005;//升级到正式版
	public static final int MSG_BASE_SCREENSHOT = 0x00006; //截屏
	public static final int MSG_BASE_PICTURE_SECC = 0x00007; //图片保存成功
	public static final int MSG_BASE_PICTURE_FAILED= 0x00008; //图片保存失败
	
	/**
	 * The dialog currently shown, if any. While it is showing, the handler drops every incoming
	 * message, so a second dialog cannot stack on top of it.
	 */
	private AlertDialog _mAlertDialog;
	protected String _sceneName;
	/**
	 * Set by the main-menu scene. It decides whether the back key asks to exit the app or to go
	 * back.
	 */
	protected boolean _hostScene;
	
	/**
	 * Becomes false only when the user confirms the exit dialog. After that the handler ignores
	 * all messages and purchase errors no longer open dialogs.
	 */
	private boolean _isRunning;
	private NewsBlast _newsBlast= null;
	private DressPurchase _dressPurchase;
	protected MainHandler _handler;
	
	/**
	 * _sceneName must be assigned before playBackgroundMusic runs, because the music file name is
	 * built from it. _isRunning must be true before any purchase callback can arrive.
	 */
	public BaseScene(String name) {
		Director.getInstance().addLifecycleListener(this);
		_handler = new MainHandler(Director.getInstance().getContext().getMainLooper());
		_sceneName = name;
		_hostScene = false;
		_isRunning = true;
		this.registerServices();
		this.playBackgroundMusic();
	}
	
	@Override
	public boolean isRunning() {
		return _isRunning;
	}
	
	public void playBackgroundMusic() {
		if(Globals._isMusicOn) {
			// The music file is named after the scene, e.g. a scene named "menu" plays "menu.ogg".
			String bgMusicFile = _sceneName + ".ogg";
			AndroidAudio.getInstance().playBackgroundMusic(bgMusicFile);
		}
	}
	
	public void stopBackgroundMusic() {
		AndroidAudio.getInstance().stopBackgroundMusic();
	}
	
	@Override
	protected boolean onBackButton() {
		if(_hostScene) {//是主菜单界面
			_handler.sendEmptyMessage(MSG_BASE_ON_FINISH);			
		} else {
			_handler.sendEmptyMessage(MSG_BASE_ON_BACK);
		}
		
		return true;	
	}
	
	@Override
	public void onDirectorEnded() {
		if (_newsBlast != null){
			_newsBlast.breakOff();
		}
		if(_dressPurchase != null) {
			_dressPurchase.destroy();
		}
	}
	
	@Override
	public void onDirectorPaused() {
		
	}
	
	@Override
	public void onDirectorResumed() {
		
	}
	
	@Override
	public void onSurfaceCreated() {
		
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		
	}
	
	@Override
	public void onSurfaceDestroyed() {
		
	}
	
	@Override
	public void onDirectorScreenCaptured(String filePath) {

		if(_mAlertDialog != null && _mAlertDialog.isShowing()){
			_mAlertDialog.dismiss();
			_mAlertDialog = null;
		}
	}
	
	/**
	 * Subclass hook for the HANDLE_* codes. params carries the purchase result data on success,
	 * "0", "1" or "-1" for back, and null for reset and finish.
	 */
	protected abstract void onHandle(int requestCode, String params);
	
	protected void sendEmptyMessage(int what) {
		_handler.sendEmptyMessage(what);
	}
	
	/**
	 * Response codes 0 and 1 are handled the same way: the lock is asked to unlock with
	 * resultData, and only if that succeeds is the locked flag cleared and the subclass told.
	 * Codes 2–4 show resultData in an OK dialog while the scene is running, and any other code is
	 * ignored.
	 */
	private void registerServices() {
		_dressPurchase = new DressPurchase(new IDressPurchaseListener() {
			@Override
			public void onPurchaseResponse(int respCode, String resultData) {
				switch (respCode) {
				case 0:
					if(Globals.getLock().unLock(resultData)) {
						Globals._locked = false;
						BaseScene.this.onHandle(HANDLE_PURCHASE_SUCCESS, resultData);
					}
					break;
				case 1:
					if(Globals.getLock().unLock(resultData)) {
						Globals._locked = false;
						BaseScene.this.onHandle(HANDLE_PURCHASE_SUCCESS, resultData);
					}
					break;
				case 2:
					if(_isRunning) {
						_mAlertDialog = new AlertDialog.Builder(
								Director.getInstance().getContext()).setMessage(resultData).
								setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).
								create();
						_mAlertDialog.show();	
					}			
					break;
				case 3:
					if(_isRunning) {
						_mAlertDialog = new AlertDialog.Builder(
								Director.getInstance().getContext()).setMessage(resultData).
								setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).
								create();
						_mAlertDialog.show();	
					}			
					break;
				case 4:
					if(_isRunning) {
						_mAlertDialog = new AlertDialog.Builder(
								Director.getInstance().getContext()).setMessage(resultData).
								setNegativeButton(R.string.str_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).
								create();
						_mAlertDialog.show();	
					}			
					break;
				}
			}
		});	
	}
	
	/**
	 * Creates the NewsBlast once and reuses it on later calls. onDirectorEnded later breaks it
	 * off.
	 */
	protected void doNewsBlast() {
		if (_newsBlast == null) {
			_newsBlast = new NewsBlast(
					Director.getInstance().getContext(),
					Globals._platformCode);
		}
		_newsBlast.doNewsBalst();
	}
	
	/**
	 * Bound to the main looper passed in by the constructor, so every dialog here is built and
	 * shown on the UI thread.
	 */
	public class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
        	if (!_isRunning){
        		return;
        	}
			if (_mAlertDialog != null && _mAlertDialog.isShowing()){
				return;
			}
        	
            switch (msg.what) {
                case MSG_BASE_ON_RESET://重置
                	_mAlertDialog = new AlertDialog.Builder(
        					Director.getInstance().getContext())
        				  .setTitle(R.string.str_title_Reset)
        				  .setMessage(R.string.str_Reset)
        				  .setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
	        						dialog.dismiss();	
	        						BaseScene.this.onHandle(HANDLE_RESET_OK, null);
        					}
        				})
        				.setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
        						dialog.dismiss();
        					}
        					
        				})
        				.create();
        				_mAlertDialog.show();  
                    break;
                case MSG_BASE_ON_BACK: //返回
            	// The subclass is told "0" when the dialog opens, then "1" on confirm or "-1" on
            	// cancel. It can therefore react both before and after the user's choice.
            	BaseScene.this.onHandle(HANDLE_ON_BACK, "0");
            	_mAlertDialog = new AlertDialog.Builder(
 					Director.getInstance().getContext())
 					.setMessage(R.string.dress_back_msg)
 					.setTitle(R.string.dress_back_title)
 					.setPositiveButton(R.string.dress_back_ok, new DialogInterface.OnClickListener(){
  							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								BaseScene.this.onHandle(HANDLE_ON_BACK, "1");
							}
 						})
 					.setNegativeButton(R.string.dress_back_cancel, new DialogInterface.OnClickListener(){
  							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								BaseScene.this.onHandle(HANDLE_ON_BACK, "-1");
							}
 						})
						.create();
 					_mAlertDialog.show();  
                	break;
                case MSG_BASE_ON_FINISH://退出
                	_mAlertDialog = new AlertDialog.Builder(
      					Director.getInstance().getContext())
      					.setTitle(R.string.str_title_exit)
      					.setMessage(R.string.str_exit)
      					.setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
      						@Override
      						public void onClick(DialogInterface dialog, int which) {
      								dialog.dismiss();
      								// _isRunning is cleared before notifying the subclass, so
      								// isRunning reports false and any later messages are dropped.
      								BaseScene.this._isRunning=false;
      								BaseScene.this.onHandle(HANDLE_ON_FINISH, null);
      						}
      					})
      					.setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {
      						@Override
      						public void onClick(DialogInterface dialog, int which) {
      							dialog.dismiss();
      						}
      					})
      					.create();
      					_mAlertDialog.show();
					break;
                case MSG_BASE_RESTORE: //升级到正式版
        			// Logs the analytics event and then starts the restore. Its result comes back
        			// through the listener set up in registerServices.
        			FlurryAgent.logEvent("IAP - 2 - Restore Started");			
        			BaseScene.this._dressPurchase.purchase(DressPurchaseType.restore); //重装
                	break;
                case MSG_BASE_PURCHASE: //升级到正式版
                	FlurryAgent.logEvent("IAP - 2 - Purchase Started");
                	BaseScene.this._dressPurchase.purchase(DressPurchaseType.purchase);
                	break;
                case MSG_BASE_SCREENSHOT://截屏
                	// This dialog cannot be cancelled. It stays open until
                	// onDirectorScreenCaptured dismisses it, and the handler ignores other
                	// messages in the meantime.
                	_mAlertDialog = new ProgressDialog(Director.getInstance().getContext());
                	_mAlertDialog.setCancelable(false);
                	_mAlertDialog.setMessage(Director.getInstance().getContext().getResources().getString(R.string.str_wait));
                	_mAlertDialog.show();
                	break;
                case MSG_BASE_PICTURE_SECC:
                	_mAlertDialog = new AlertDialog.Builder(
							Director.getInstance().getContext())
							.setMessage(R.string.str_SavedSucc)
							.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					_mAlertDialog.show();
					break;
                case MSG_BASE_PICTURE_FAILED:
                	_mAlertDialog = new AlertDialog.Builder(
							Director.getInstance().getContext())
							.setMessage(R.string.str_SavedFailed)
							.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					_mAlertDialog.show();
					break;
            }
        }
	}
}
