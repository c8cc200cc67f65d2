/*
 * Keeps the sound, sensor and highest-level settings in libgdx Preferences. load reads them with
 * defaults of sound on, sensor off and level 1. Each update method sets the field, writes it and
 * flushes at once, and switching sound also starts or pauses the music.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Preferences;
import com.melnolia.Config;

public class GameConfig extends Config {

	@Override
	public void load() {
		Preferences sp = getSharedPreferences();
		soundOn = sp.getBoolean(SHARD_PREFS_SOUND_ON, true);
		sensorOn = sp.getBoolean(SHARD_PREFS_SENSOR_ON, false);
		maxLevel = sp.getInteger(SHARD_PREFS_LEVEL, 1);
	}

	@Override
	public void updateSoundOn(boolean val) {
		soundOn = val;
		if (soundOn) {
			AudioManager.playMusic();
		} else {
			AudioManager.pauseMusic();
		}

		Preferences sp = getSharedPreferences();
		sp.putBoolean(SHARD_PREFS_SOUND_ON, soundOn);
		sp.flush();
	}

	@Override
	public void updateSensorOn(boolean val) {
		sensorOn = val;
		Preferences sp = getSharedPreferences();
		sp.putBoolean(SHARD_PREFS_SENSOR_ON, sensorOn);
		sp.flush();
	}

	@Override
	public void updateMaxLevel(int l) {
		// maxLevel only rises: updating to 3 after reaching 7 keeps 7.
		maxLevel = l > maxLevel ? l : maxLevel;

		Preferences sp = getSharedPreferences();
		sp.putInteger(SHARD_PREFS_LEVEL, maxLevel);
		sp.flush();
	}
}
