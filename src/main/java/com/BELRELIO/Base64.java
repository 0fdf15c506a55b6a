package com.BELRELIO;

/**
 * Base64 text of bytes, for the tracking protocol.
 */
public class Base64 {

	/**
	 * @param lineBreaks true to break the text into lines of 76 characters
	 */
	public static String encodeToString(byte[] data, boolean lineBreaks) {
		// NO_WRAP keeps the whole text on one line, with no trailing newline.
		return android.util.Base64.encodeToString(data, lineBreaks ? android.util.Base64.DEFAULT : android.util.Base64.NO_WRAP);
	}
}
