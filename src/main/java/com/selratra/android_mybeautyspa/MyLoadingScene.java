/*
 * Shows a start picture scaled to the window while a background thread reads the model list from
 * the config.xml asset, stores each model's dress and decorate data in the shared Globals maps,
 * creates the cache directory and then queries purchases. The purchase listener set up in
 * registerServices may clear the lock flag and then calls directScene. directScene destroys the
 * purchase helper and, only when models were loaded, unregisters this lifecycle listener and
 * cross-fades to MyModelScene. registerServices must run before the thread starts, because the
 * thread's last step calls query on the helper it creates.
 */
package com.selratra.android_mybeautyspa;

import android.util.Log;

import com.android.dress.library.multi.BaseLayer;
import com.android.dress.library.multi.DressPurchase;
import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.IDressPurchaseListener;
import com.android.dress.library.multi.bean.DecorateItemInfo;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.lock.Lock_HalfAndHalf;
import com.android.dress.library.multi.parser.DecorateParser;
import com.android.dress.library.multi.parser.JSONParser;
import com.android.dress.library.multi.parser.XMLConfigParser;
import com.android.dress.library.multi.utils.CacheUtil;
import com.android.dress.library.multi.utils.DressUtils;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MyLoadingScene extends Scene implements Director.IDirectorLifecycleListener
{
	/**
	 * Root layer of this scene; it holds only the start picture.
	 */
	private BaseLayer mLayer = new BaseLayer();
	private DressPurchase mDressPurchase;

	public MyLoadingScene(String picPath)
	{
		addChild(mLayer);

		// Removed again in directScene, but only when models exist; otherwise this scene stays
		// registered.
		Director.getInstance().addLifecycleListener(this);

		// Must come before runThread, because the thread ends with mDressPurchase.query() and
		// would fail on a null helper.
		registerServices();

		Sprite startPic = TextureUtils.getOriginSpriteJPG(picPath);
		WYSize winSize = Director.getInstance().getWindowSize();
		DressUtils.setScale(startPic, winSize.width, winSize.height);
		startPic.setPosition(WYPoint.make(0, 0));

		mLayer.addChild(startPic);

		// Falls back to true when no "music" preference has been saved.
		Globals._isMusicOn = PrefUtil.getBoolPref("music", true);
		// Registered before the thread starts, because parseJson hands Globals.getLock() to the
		// JSON parser and the purchase listener calls unLock on it.
		Globals.registerLock(new Lock_HalfAndHalf());

		Director.getInstance().runThread(new Runnable()
		{
			@Override
			public void run()
			{
				// On any parse failure parseConfig returns an empty list, so the loop below does
				// nothing and directScene later keeps this scene on screen.
				Globals.models = parseConfig();

				for (ModelBean modelBean : Globals.models)
				{
					Map<String, List<DressItemInfoWrapper>> dressInfo = null;
					// A "share" type looks up a map already stored under the named key; this loop
					// stores entries in config order, so a model that shares another's data should
					// appear after it (for example, B sharing A works when A is listed first).
					if ("json".equals(modelBean.getDataType()))
					{
						// 解析json文件
						dressInfo = parseJson(modelBean.getData());
					} else if ("share".equals(modelBean.getDataType()))
					{
						// 获取共享数据
						dressInfo = Globals.dressInfo.get(modelBean.getData());
					} else if ("xml".equals(modelBean.getDataType()))
					{
						// 解析xml数据，待定
					}
					// A null result, from a failed parse, an unmatched type or a missing shared
					// key, leaves no entry for this model.
					if (dressInfo != null)
					{
						Globals.dressInfo.put(modelBean.getName(), dressInfo);
					}

					Map<String, List<DecorateItemInfo>> washInfo = null;
					if ("json".equals(modelBean.getPreviousDataType()))
					{
						// 解析json文件
						washInfo = parseWashInfo(modelBean.getPreviousData());
					} else if ("share".equals(modelBean.getPreviousDataType()))
					{
						// 获取共享数据
						washInfo = Globals.decorateInfo.get(modelBean.getPreviousData());
					} else if ("xml".equals(modelBean.getPreviousDataType()))
					{
						// 解析xml数据，待定
					}
					// Decorate data is stored under the model name, the same way as the dress data
					// above.
					if (washInfo != null)
					{
						Globals.decorateInfo.put(modelBean.getName(), washInfo);
					}
				}

				// mkdirs returns false when the directory already exists; the result is not
				// checked.
				Globals.cacheDIR = CacheUtil.getCacheDir(Director.getInstance().getContext());
				File file = new File(Globals.cacheDIR);
				file.mkdirs();

				// Called last, after every model's data and the cache directory are set up.
				mDressPurchase.query();
			}
		});
	}

	private void registerServices()
	{
		mDressPurchase = new DressPurchase(new IDressPurchaseListener()
		{
			@Override
			public void onPurchaseResponse(int purchase, String purchaseID)
			{
				// Codes 0, 1 and 5 each try to unlock purchaseID and clear _locked only when
				// unLock returns true; any other code changes nothing.
				switch (purchase)
				{
					case 0:
						if (Globals.getLock().unLock(purchaseID))
						{
							Globals._locked = false;
						}
						break;
					case 1:
						if (Globals.getLock().unLock(purchaseID))
						{
							Globals._locked = false;
						}
						break;
					case 5:
						if (Globals.getLock().unLock(purchaseID))
						{
							Globals._locked = false;
						}
						break;
					default:
						break;
				}

				// Runs for every response code, so any purchase response moves on from the loading
				// scene.
				directScene();
			}
		});
	}

	/**
	 * Parses config.xml with XMLConfigParser; the stream is closed in finally, and any SAX,
	 * configuration or IO error is logged and yields the empty list.
	 */
	private List<ModelBean> parseConfig()
	{
		List<ModelBean> ret = new ArrayList<ModelBean>();

		SAXParserFactory spf = SAXParserFactory.newInstance();
		try
		{
			SAXParser parser = spf.newSAXParser();
			XMLConfigParser config = new XMLConfigParser();
			InputStream input = Director.getInstance().getContext().getAssets().open("config.xml");
			try {
				parser.parse(input, config);
			} finally {
				input.close();
			}
			// Reached only when parsing succeeded.
			ret = config.getModels();
		} catch (SAXException e)
		{
			Log.w(getClass().getName(), "[parseConfig] SAXException:" + e.getMessage());
		} catch (ParserConfigurationException e)
		{
			Log.w(getClass().getName(), "[parseConfig] ParserConfigurationException:" + e.getMessage());
		} catch (IOException e)
		{
			Log.w(getClass().getName(), "[parseConfig] IOException:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Parses a JSON asset into dress data with the registered lock; returns null if the asset
	 * cannot be opened or read.
	 */
	private Map<String, List<DressItemInfoWrapper>> parseJson(String strFile)
	{
		Map<String, List<DressItemInfoWrapper>> ret = null;

		try
		{
			JSONParser jsonParser = new JSONParser();
			InputStream input = Director.getInstance().getContext().getAssets().open(strFile);
			ret = jsonParser.parse(input, Globals.getLock());
		} catch (IOException e)
		{
			ret = null;
			Log.w(getClass().getName(), "[parseJson] IOException:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Parses a decorate asset with DecorateParser, passing null as the second argument; returns
	 * null on IOException.
	 */
	private Map<String, List<DecorateItemInfo>> parseWashInfo(String strFile)
	{
		Map<String, List<DecorateItemInfo>> ret = null;

		try
		{
			DecorateParser configParser = new DecorateParser();
			InputStream input = Director.getInstance().getContext().getAssets().open(strFile);
			ret = configParser.parse(input, null);
		} catch (IOException e)
		{
			Log.w(getClass().getName(), "[parseWashInfo IOException:]" + e.getMessage());
		}

		return ret;
	}

	@Override
	public void onSurfaceCreated()
	{
	}

	@Override
	public void onSurfaceChanged(int width, int height)
	{
	}

	@Override
	public void onSurfaceDestroyed()
	{
	}

	@Override
	public void onDirectorPaused()
	{
	}

	@Override
	public void onDirectorResumed()
	{
	}

	@Override
	public void onDirectorEnded()
	{
	}

	@Override
	public void onDirectorScreenCaptured(String fullpath)
	{
	}

	/**
	 * The helper is destroyed before the model check, so it is gone even when the scene does not
	 * change.
	 */
	private void directScene()
	{
		mDressPurchase.destroy();

		if (Globals.models != null && Globals.models.size() > 0)
		{
			Director.getInstance().removeLifecycleListener(this);
			Director.getInstance().replaceScene(CrossFadeTransition.make(1.5f, new MyModelScene()));
		}
	}
}
