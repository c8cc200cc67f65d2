/*
 * Returns an identifier for this install: the Utils.MD5 result of a random UUID string, created on
 * the first call, stored in Android shared preferences and reused afterwards.
 */
package com.rennevia.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnolia.Config;

import java.util.UUID;

public class UUIDHelp {

	public static String getUUID(Context context) {
		// Uses whatever name SHARD_PREFS holds at call time, which Game's constructor replaces.
		SharedPreferences sp = context.getSharedPreferences(
				Config.SHARD_PREFS, Context.MODE_PRIVATE);
		String uuidMd5 = sp.getString("pref.uuid.key", null);
		if (uuidMd5 == null) {
			uuidMd5 = Utils.MD5(UUID.randomUUID().toString());
			// commit writes synchronously, so the value is stored before it is returned.
			sp.edit().putString("pref.uuid.key", uuidMd5).commit();
		}
		return uuidMd5;
	}
	
}
