/*
 * Loads the looping music and one Sound per Type into a map, and plays them only while the sound
 * setting in FreeTime.Config is on. A failure in load is logged and the rest is left unloaded, so
 * the null checks make play calls do nothing.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.melnolia.FreeTime;
import com.melnolia.Resources;

import java.util.HashMap;
import java.util.Map;

public class AudioManager {
	private static final String TAG = AudioManager.class.getSimpleName();

	enum Type {

		bounce("data/sounds/bounce.ogg"),
		block("data/sounds/blocksplosion.ogg"),
		pock("data/sounds/pock.ogg"),
		win("data/sounds/win.ogg"),
		bomb("data/sounds/bomb.ogg");

		public final String source;

		Type(String src) {
			this.source = src;
		}
	}

	private static Music music;

	private static Map<Type, Sound> sounds = new HashMap<Type, Sound>();

	public static void load() {
		// Music loads first. If it throws, no sounds are loaded; if a sound throws, the types
		// after it stay missing from the map.
		try {
			music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/music.ogg"));
			music.setLooping(true);
			for (Type t : Type.values()) {
				sounds.put(t, Resources.registry(Gdx.audio.newSound(Gdx.files.internal(t.source))));
			}
		} catch (Exception e) {
			Gdx.app.log(TAG, e.getMessage());
		}

	}

	public static void playMusic() {
		// GameConfig.updateSoundOn calls this when sound is switched on, so the setting check here
		// and there must agree.
		if (FreeTime.Config.isSoundOn() && music != null) {
			music.play();
		}
	}

	public static void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}

	private static void play(Type type) {
		if (FreeTime.Config.isSoundOn()) {
			Sound sound = sounds.get(type);
			if (sound != null) {
				sound.play(1);
			}
		}
	}

	public static void playBounce() {
		play(Type.bounce);
	}

	public static void playBlock() {
		play(Type.block);
	}

	public static void playPock() {
		play(Type.pock);
	}

	public static void playWin() {
		play(Type.win);
	}

	public static void playBomb() {
		play(Type.bomb);
	}

	public static void dispose() {
		if (music != null) {
			music.dispose();
		}

		for (Sound sound : sounds.values()) {
			if (sound != null) {
				sound.dispose();
			}
		}
	}
}
