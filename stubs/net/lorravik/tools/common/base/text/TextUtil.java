// Stand-in for the ad SDK's TextUtil.
package net.lorravik.tools.common.base.text;

public class TextUtil {
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
