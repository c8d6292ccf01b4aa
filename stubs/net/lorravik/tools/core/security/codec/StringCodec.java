// Stand-in for the ad SDK's StringCodec: a reversible data encoding, Base64 of the UTF-8 bytes
// XOR-ed with the key's UTF-8 bytes (an empty key leaves the bytes as they are).
package net.lorravik.tools.core.security.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringCodec {
	public static String encode(String data, String key) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(xor(data.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
	}

	/** Null for null or bad Base64. */
	public static String decode(String data, String key) {
		if (data == null) {
			return null;
		}
		try {
			return new String(xor(Base64.decode(data, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static byte[] xor(byte[] bytes, String key) {
		byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
		if (k.length > 0) {
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= k[i % k.length];
			}
		}
		return bytes;
	}
}
