/*
 * Shared string constants: an app id, a separator, an encoding name, the platform line separator
 * and a statistics URL prefix.
 */
package com.rennevia.game.utils;

public class Constant {
	public static final String APP_ID = "paddle";

	public static final String PWD = "PASSWORD_PLACEHOLDER";

	public static final String SIGN = "#o#";

	public static final String ENCODING_UTF8 = "utf-8";

	public static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	public static String STAT_URL = "http://stats.example/s/t.php?t=0&a=";
	
}
