package com.BELRELIO;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tracking protocol's encoding of posted data: AES with a 16-character key, as hex text.
 */
public class SimpleCrypto {

	/**
	 * @param key 16 characters, whose bytes are the AES-128 key
	 * @return the cipher text as lower-case hex
	 */
	public static String encrypt(String cleartext, String key) throws Exception {
		// With PKCS5 padding the output is a whole number of 16-byte blocks; 20 bytes in give 32
		// out, so 64 hex characters.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key must encode to 16, 24 or 32 bytes, or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : encrypted) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
