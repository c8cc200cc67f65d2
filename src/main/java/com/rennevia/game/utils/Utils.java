/*
 * Two static helpers: a lower-case hex MD5 of a string, and an HTTP request that reports only its
 * status code.
 */
package com.rennevia.game.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	/**
	 * The MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
	 */
	public static String MD5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Constant.ENCODING_UTF8))) {
				// %02x pads each byte to two digits and prints a negative byte as its unsigned
				// value (byte -1 prints as ff), so a 16-byte digest always gives 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sends a GET to the address and returns the response code.
	 */
	public static int statUrl(String url) throws IOException {
		// openConnection sends nothing by itself; getResponseCode makes the request with the
		// default GET method and reads the status line.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			// Runs even when getResponseCode throws; the response body is never read.
			connection.disconnect();
		}
	}
}
