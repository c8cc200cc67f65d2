package com.rennevia.game.paddle;

import com.badlogic.gdx.Preferences;
import com.melnolia.Config;

public class GameConfig extends Config {

	@Override
	public void load() {
		// Defaults: sound on, sensor off, max level 1.
		Preferences sp = getSharedPreferences();
		soundOn = sp.getBoolean("sound_on", true);
		sensorOn = sp.getBoolean("sensor_on", false);
		maxLevel = sp.getInteger("max_level", 1);
	}

	@Override
	public void updateSoundOn(boolean val) {
		soundOn = val;
		// soundOn is set first because playMusic checks the sound setting before playing.
		if (soundOn) {
			AudioManager.playMusic();
		} else {
			AudioManager.pauseMusic();
		}

		Preferences sp = getSharedPreferences();
		sp.putBoolean("sound_on", soundOn);
		sp.flush();
	}

	@Override
	public void updateSensorOn(boolean val) {
		sensorOn = val;
		Preferences sp = getSharedPreferences();
		sp.putBoolean("sensor_on", sensorOn);
		sp.flush();
	}

	@Override
	public void updateMaxLevel(int l) {
		// The stored max level only rises. A lower value rewrites the current maximum.
		maxLevel = l > maxLevel ? l : maxLevel;

		Preferences sp = getSharedPreferences();
		sp.putInteger("max_level", maxLevel);
		sp.flush();
	}
}
