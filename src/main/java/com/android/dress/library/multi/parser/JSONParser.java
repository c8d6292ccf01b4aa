/*
 * Turns the dress data text into an ordered map from category to items, reading the whole stream
 * with ParserUtil.readText first. parseItem builds each item. Only after a category's whole list
 * is built does the lock set each item's isLock, because it needs the item's index and the list
 * size. Any JSONException makes parse return null instead of a partial map, for example from a
 * missing id or a category whose value is not an array.
 */
package com.android.dress.library.multi.parser;

import android.util.Log;

import com.android.dress.library.multi.bean.DressItemInfoWrapper;
import com.android.dress.library.multi.bean.DressTextureInfoWrapper;
import com.android.dress.library.multi.lock.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the dress data: an object of category -> array of items, each
 * {"id":101,"icon":"image/hair/icon_hair1.png","hsb":[h,s,b],"textures":[{"name":"hair1","pos":[0,300],"order":20}]}
 * ("hsb" and "textures" optional). The lock, when given, decides each item's isLock.
 */
public class JSONParser {

	/** Returns null when the data is not valid JSON of that shape. */
	public Map<String, List<DressItemInfoWrapper>> parse(InputStream input, Lock lock) throws IOException {
		String text = ParserUtil.readText(input);
		Map<String, List<DressItemInfoWrapper>> ret = new LinkedHashMap<String, List<DressItemInfoWrapper>>();
		try {
			JSONObject root = new JSONObject(text);
			// Categories come out in the JSON's key order, which the LinkedHashMap keeps for
			// callers.
			Iterator<String> keys = root.keys();
			while (keys.hasNext()) {
				String category = keys.next();
				JSONArray array = root.getJSONArray(category);
				List<DressItemInfoWrapper> items = new ArrayList<DressItemInfoWrapper>();
				for (int i = 0; i < array.length(); i++) {
					items.add(parseItem(category, array.getJSONObject(i)));
				}
				// Locks are set in a second pass so that lock.isLock sees the final count. A
				// three-item category is asked with indices 0, 1 and 2 and size 3. With no lock,
				// every item is unlocked.
				for (int i = 0; i < items.size(); i++) {
					DressItemInfoWrapper item = items.get(i);
					item.isLock = lock != null && lock.isLock(item, i, items.size());
				}
				ret.put(category, items);
			}
		} catch (JSONException e) {
			Log.w(getClass().getName(), "[parse] JSONException:" + e.getMessage());
			return null;
		}
		return ret;
	}

	private DressItemInfoWrapper parseItem(String category, JSONObject obj) throws JSONException {
		DressItemInfoWrapper item = new DressItemInfoWrapper();
		item.id = obj.getInt("id");
		item.category = category;
		item.icon = obj.getString("icon");
		// hsb is optional; without it, hue, saturation and brightness keep the wrapper's defaults.
		// When present it needs at least three numbers, or getDouble throws and the whole parse
		// gives null.
		JSONArray hsb = obj.optJSONArray("hsb");
		if (hsb != null) {
			item.hue = (float) hsb.getDouble(0);
			item.saturation = (float) hsb.getDouble(1);
			item.brightness = (float) hsb.getDouble(2);
		}
		JSONArray textures = obj.optJSONArray("textures");
		// The null check in the loop condition lets an item with no textures keep item.textures as
		// the wrapper made it.
		for (int i = 0; textures != null && i < textures.length(); i++) {
			JSONObject t = textures.getJSONObject(i);
			DressTextureInfoWrapper dt = new DressTextureInfoWrapper();
			dt.name = t.getString("name");
			// pos is required and needs two numbers; order falls back to 0 when absent.
			JSONArray pos = t.getJSONArray("pos");
			dt.position = new float[] { (float) pos.getDouble(0), (float) pos.getDouble(1) };
			dt.order = t.optInt("order", 0);
			item.textures.add(dt);
		}
		return item;
	}
}
