/*
 * Keeps sound, sensor and level settings in memory and writes single keys to a libGDX Preferences
 * store named by SHARD_PREFS. Subclasses supply load and the three update methods. Each put call
 * flushes at once, so the value is stored as soon as it is written.
 */
package com.melnolia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class Config {
	public static final String SHARD_PREFS_LEVEL = "max_level";
	public static final String SHARD_PREFS_SOUND_ON = "sound_on";
	public static final String SHARD_PREFS_SENSOR_ON = "sensor_on";
	/**
	 * Not final because the Game constructor replaces it with the game's package name before the
	 * config loads.
	 */
	public static String SHARD_PREFS = "com.rennevia.game";
	
	protected boolean soundOn = true, sensorOn = false;
	protected int maxLevel = 1;
	/**
	 * Kept only in memory; no method here writes it to preferences.
	 */
	protected int currentLevel = 1;
	
	public abstract void load();
	public abstract void updateSoundOn(boolean soundOn);
	public abstract void updateSensorOn(boolean sensorOn);
	public abstract void updateMaxLevel(int maxlevel);
	
	///////////////// SharePreferences Action ///////////////////////
	public Preferences getSharedPreferences() {
		// Looked up by the current SHARD_PREFS value on every call, so it uses the name that
		// Game's constructor sets.
		return  Gdx.app.getPreferences(SHARD_PREFS);
	}
	
	public void put(String key, boolean v) {
		Preferences sp = getSharedPreferences();
		sp.putBoolean(key, v);
		// Flushing on each put writes the change right away, one store write per key.
		sp.flush();
	}
	
	public void put(String key, int v) {
		Preferences sp = getSharedPreferences();
		sp.putInteger(key, v);
		sp.flush();
	}
	
	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isSensorOn() {
		return sensorOn;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}
	
}
