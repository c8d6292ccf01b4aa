/*
 * Keeps game state shared through static fields across the whole process: screen and design sizes
 * with their resource scales, flags such as the music switch, the product id to buy, the cache
 * directory, the parsed models, dress, wash and conflict data, the menus and the registered Lock.
 * Nothing here is synchronized, and the getters return the fields themselves, so callers change
 * the shared lists and maps in place. Snapshot file paths are numbered by one counter that
 * nextSnapshot advances and currentSnapshot only reads.
 */
package com.android.dress.library.multi;

import com.android.dress.library.multi.bean.DecorateItemInfo;
import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.ModelBean;
import com.android.dress.library.multi.conflict.Conflict;
import com.android.dress.library.multi.lock.Lock;
import com.android.dress.library.multi.menu.Menu;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide game state: sizes and scales, flags, the parsed data and the registered lock.
 */
public class Globals {

	public static final int BROADCAST_SHARED = 1;
	public static final int BROADCAST_FACEBOOK_PHOTO = 2;

	public static WYSize SCREEN_SIZE;
	public static WYSize DESIGN_SIZE;
	/**
	 * These scales stay 1 until something sets them, so sizes are used unscaled before that.
	 */
	public static float RES_SCALE = 1f;
	public static float RES_WIDTH_SCALE = 1f;
	public static float RES_HEIGHT_SCALE = 1f;

	public static boolean _locked = true;
	public static boolean _isDebug;
	public static boolean _isMusicOn = true;
	public static int _platformCode;
	public static String STR_PURCHASE;
	public static String cacheDIR;

	public static int _moregameTopLogoId;
	public static int _moregameTopbgId;
	public static int _moregameTopCloseId;

	/**
	 * The parsers fill these collections; readers see whatever has been added so far.
	 */
	public static List<ModelBean> models = new ArrayList<ModelBean>();
	/** Model name -> category -> items. */
	public static Map<String, Map<String, List<DressItemInfoWrapper>>> dressInfo = new HashMap<String, Map<String, List<DressItemInfoWrapper>>>();
	public static Map<String, Map<String, List<DecorateItemInfo>>> decorateInfo = new HashMap<String, Map<String, List<DecorateItemInfo>>>();
	public static List<Conflict> conflicts = new ArrayList<Conflict>();

	private static List<Menu> _menus = new ArrayList<Menu>();
	/**
	 * Null until registerLock is called.
	 */
	private static Lock _lock;
	private static int _snapshotIndex;

	public static List<Menu> getMenus() {
		return _menus;
	}

	public static void registerLock(Lock lock) {
		_lock = lock;
	}

	public static Lock getLock() {
		return _lock;
	}

	/** Path of a new snapshot file under cacheDIR; each call gives a new name. */
	public static String nextSnapshot() {
		// The counter advances before the name is built, so the first call gives snapshot_1, and
		// currentSnapshot called before any nextSnapshot gives snapshot_0.
		_snapshotIndex++;
		return currentSnapshot();
	}

	/** Path of the latest snapshot (the one the last nextSnapshot gave). */
	public static String currentSnapshot() {
		return cacheDIR + File.separator + "snapshot_" + _snapshotIndex + ".png";
	}
}
