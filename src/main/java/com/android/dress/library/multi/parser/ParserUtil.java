/*
 * Reads a stream to its end in 4 KB chunks into memory and decodes the bytes as UTF-8.
 */
package com.android.dress.library.multi.parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as UTF-8 text and closes it.
 */
public class ParserUtil {

	public static String readText(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = input.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			input.close();
		}
	}
}
