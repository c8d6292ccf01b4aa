// Stand-in for the ad SDK's CacheExtra: extra data a cache entry stores as JSON.
package net.lorravik.tools.core.module.http.cache;

import org.json.JSONObject;

public interface CacheExtra {
	JSONObject toJson();
}
