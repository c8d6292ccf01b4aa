// Stand-in for the ad SDK's StringUtil.
package net.lorravik.tools.core.util.common;

public class StringUtil {
	/** The trimmed text; null for null or blank. */
	public static String normalize(String s) {
		if (s == null) {
			return null;
		}
		s = s.trim();
		return s.length() == 0 ? null : s;
	}
}
