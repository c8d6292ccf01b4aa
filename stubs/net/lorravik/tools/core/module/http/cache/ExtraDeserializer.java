// Stand-in for the ad SDK's ExtraDeserializer: rebuilds a cache entry's extra data from its JSON.
package net.lorravik.tools.core.module.http.cache;

import org.json.JSONObject;

public interface ExtraDeserializer {
	CacheExtra deserialize(JSONObject data, CacheExtra current);
}
