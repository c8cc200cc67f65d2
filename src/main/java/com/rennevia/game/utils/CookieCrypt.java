/*
 * Encrypts text with AES so it can be sent as a text value. The key string is hashed once in the
 * constructor, and its 16-byte MD5 digest becomes the AES key. Each encrypt call builds a fresh
 * Cipher, encrypts the UTF-8 bytes and returns one line of Base64.
 */
package com.rennevia.game.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under a 128-bit key made from the MD5 of the given key; the cipher text comes out as Base64.
 */
public class CookieCrypt {

	private final SecretKeySpec key;

	public CookieCrypt(String key) {
		try {
			// Any failure here, such as an unknown encoding name, is rethrown unchecked, so the
			// constructor declares no checked exception.
			this.key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(Constant.ENCODING_UTF8)), "AES");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String encrypt(String text) throws Exception {
		// ECB with PKCS5 padding and no IV means the same text under the same key always gives the
		// same output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// NO_WRAP keeps the result on one line, with no line breaks inside it.
		return Base64.encodeToString(cipher.doFinal(text.getBytes(Constant.ENCODING_UTF8)), Base64.NO_WRAP);
	}
}
