// Stand-in for the ad SDK's JsonUtil: parsing and reads with defaults for absent or null values.
package net.lorravik.tools.core.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/** Null for null, blank or bad JSON. */
	public static JSONObject parse(String data) {
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			return null;
		}
	}

	private static boolean has(JSONObject jo, String name) {
		return jo != null && jo.has(name) && !jo.isNull(name);
	}

	public static String getString(JSONObject jo, String name, String def) {
		return has(jo, name) ? jo.optString(name, def) : def;
	}

	public static boolean getBoolean(JSONObject jo, String name, boolean def) {
		return has(jo, name) ? jo.optBoolean(name, def) : def;
	}

	public static long getLong(JSONObject jo, String name, long def) {
		return has(jo, name) ? jo.optLong(name, def) : def;
	}

	public static int getInt(JSONObject jo, String name, int def) {
		return has(jo, name) ? jo.optInt(name, def) : def;
	}

	public static JSONObject getJsonObject(JSONObject jo, String name, JSONObject def) {
		JSONObject r = has(jo, name) ? jo.optJSONObject(name) : null;
		return r != null ? r : def;
	}
}
