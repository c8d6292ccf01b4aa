// Stand-in for the ad SDK's GpsTrackerData: data kept in its cache under a key for a valid time.
package net.lorravik.tools.core.util.cache;

public interface GpsTrackerData {
	String getCacheKey();

	long getValidCacheTime_ms();

	String serialize();

	boolean deserialize(String data);
}
