package com.android.dress.library.multi.parser;

import android.util.Log;

import com.android.dress.library.multi.bean.DecorateItemInfo;
import com.android.dress.library.multi.lock.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the wash data: an object with arrays "cleanser", "mask", "knife" and "skincare" of
 * {"icon":..., "tool":..., "image":...} asset paths.
 */
public class DecorateParser {

	private static final String[] STEPS = { "cleanser", "mask", "knife", "skincare" };

	/**
	 * Returns null when the data is not valid JSON of that shape. Wash products carry no lock flag
	 * (the spa scene locks skincare by Globals._locked), so lock is not asked.
	 */
	public Map<String, List<DecorateItemInfo>> parse(InputStream input, Lock lock) throws IOException {
		String text = ParserUtil.readText(input);
		Map<String, List<DecorateItemInfo>> ret = new LinkedHashMap<String, List<DecorateItemInfo>>();
		try {
			JSONObject root = new JSONObject(text);
			for (String step : STEPS) {
				JSONArray array = root.optJSONArray(step);
				if (array == null) {
					continue;
				}
				List<DecorateItemInfo> items = new ArrayList<DecorateItemInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					DecorateItemInfo info = new DecorateItemInfo();
					info.mIconName = obj.getString("icon");
					info.mToolName = obj.getString("tool");
					info.mImageName = obj.getString("image");
					items.add(info);
				}
				ret.put(step, items);
			}
		} catch (JSONException e) {
			Log.w(getClass().getName(), "[parse] JSONException:" + e.getMessage());
			return null;
		}
		return ret;
	}
}
