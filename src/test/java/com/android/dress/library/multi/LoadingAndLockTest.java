/*
 * Robolectric tests of start-up loading and the data parsers. A normal start loads two models that
 * share the same dress and wash maps, and ends on the model scene. A context whose AssetManager
 * has no assets leaves the loading scene showing and the model list empty. The lock test shows
 * Lock_HalfAndHalf locking the later part of each category until unLock gets the purchase name,
 * and the parsed items' isLock following the unlock afterwards. The remaining tests pin the scale
 * maths, and check that malformed JSON gives null while a bad XML number throws.
 */
package com.android.dress.library.multi;

import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.View;

import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.lock.Lock_HalfAndHalf;
import com.android.dress.library.multi.parser.DecorateParser;
import com.android.dress.library.multi.parser.JSONParser;
import com.android.dress.library.multi.parser.XMLConfigParser;
import com.android.dress.library.multi.utils.DressUtils;
import com.selratra.android_mybeautyspa.GameHost;
import com.selratra.android_mybeautyspa.MyLoadingScene;
import com.selratra.android_mybeautyspa.MyModelScene;
import com.wiyun.engine.nodes.Director;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndLockTest {
	private static InputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	public void loadingReadsModelsSharedDataWashStepsThenShowsModelScene() {
		GameHost.start(false);
		assertTrue(GameHost.scene() instanceof MyModelScene);
		assertEquals("model1", Globals.models.get(0).getName());
		assertEquals("model2", Globals.models.get(1).getName());
		assertTrue(Globals.dressInfo.get("model1").get("hair").size() > 0);
		// assertSame: both models must point at one parsed map, not at equal copies.
		assertSame(Globals.dressInfo.get("model1"), Globals.dressInfo.get("model2"));
		assertEquals(Arrays.asList("cleanser", "mask", "knife", "skincare"),
				Arrays.asList(Globals.decorateInfo.get("model2").keySet().toArray()));
		assertSame(Globals.decorateInfo.get("model1"), Globals.decorateInfo.get("model2"));
		assertTrue(new File(Globals.cacheDIR).isDirectory());
	}

	@Test
	public void withoutConfigTheSplashStays() throws Exception {
		Globals.models = null;
		// A fresh AssetManager holds no assets, so the loading scene finds no config to read.
		final AssetManager none = AssetManager.class.newInstance();
		Director.getInstance().attachView(new View(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return none;
			}
		}));
		Director.getInstance().runWithScene(new MyLoadingScene("ui/loading.jpg"));
		// Three seconds of idle time give the loading scene its chance to load and move on, which
		// it must not do.
		GameHost.idle(3);
		assertTrue(Globals.models.isEmpty());
		assertTrue(GameHost.scene() instanceof MyLoadingScene);
	}

	@Test
	public void laterHalfLockedUntilThePurchaseUnlocks() throws Exception {
		Globals.STR_PURCHASE = "unlock_all";
		Lock_HalfAndHalf lock = new Lock_HalfAndHalf();
		Map<String, List<DressItemInfoWrapper>> m = new JSONParser().parse(in(
				"{\"a\":[{\"id\":1,\"icon\":\"x\"},{\"id\":2,\"icon\":\"x\"},{\"id\":3,\"icon\":\"x\"}],"
						+ "\"b\":[{\"id\":4,\"icon\":\"x\"},{\"id\":5,\"icon\":\"x\"}]}"), lock);
		// Category a has 3 items and only index 2 is locked; b has 2 items and only index 1 is
		// locked. The first (n+1)/2 items of a category are free.
		assertEquals("[false, false, true, false, true]", locks(m));
		// A wrong name and a null both return false and change no lock.
		assertFalse(lock.unLock("other"));
		assertFalse(lock.unLock(null));
		assertEquals("[false, false, true, false, true]", locks(m));
		assertTrue(lock.unLock("unlock_all"));
		assertEquals("[false, false, false, false, false]", locks(m));
	}

	/**
	 * Flattens the isLock flags in map order, a before b, into "[x, y, ...]"; substring(2) drops
	 * the leading ", ".
	 */
	private static String locks(Map<String, List<DressItemInfoWrapper>> m) {
		StringBuilder s = new StringBuilder();
		for (List<DressItemInfoWrapper> l : m.values()) for (DressItemInfoWrapper d : l) s.append(", ").append(d.isLock);
		return "[" + s.substring(2) + "]";
	}

	@Test
	public void scaleRateSetsAxisScalesAndReturnsTheSmaller() {
		// 800x480 against 960x640 gives a width scale of 0.8333 and a height scale of 0.75, so
		// 0.75 is returned.
		assertEquals(0.75f, DressUtils.calculateScaleRate(800, 480, 960, 640), 1e-6);
		assertEquals(800 / 960f, Globals.RES_WIDTH_SCALE, 1e-6);
		assertEquals(0.75f, Globals.RES_HEIGHT_SCALE, 1e-6);
		// 480x800 gives 0.5 across and 1.25 down, so 0.5 is returned.
		assertEquals(0.5f, DressUtils.calculateScaleRate(480, 800, 960, 640), 1e-6);
	}

	@Test
	public void badDataParsesToNullAndBadConfigThrows() throws Exception {
		// The item has no id, so getInt throws and the whole parse gives null.
		assertNull(new JSONParser().parse(in("{\"hair\":[{\"icon\":\"x\"}]}"), new Lock_HalfAndHalf()));
		assertNull(new DecorateParser().parse(in("not json"), null));
		try {
			// x="a" makes getFloat throw SAXException, which the SAX parser passes out of parse.
			SAXParserFactory.newInstance().newSAXParser().parse(in("<config><model name=\"m\" x=\"a\"/></config>"),
					new XMLConfigParser());
			fail();
		} catch (SAXException expected) {
		}
	}
}
