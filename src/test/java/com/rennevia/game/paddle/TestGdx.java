/*
 * Sets up a libGDX runtime for tests without a device. host installs a headless application with
 * per-name preferences stored under target/test-prefs, then swaps in the proxy GL and audio from
 * fake plus a fixed-size window, and resets the game's statics. start builds and creates a
 * PaddleGame on that host. tap turns view coordinates into window touches.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.melnolia.FTScheduler;
import com.melnolia.Game;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helper: a GL20 stand-in, a recording audio stand-in and a headless host with a 320x480 window. */
public class TestGdx {
	/**
	 * Shared by every fake except GL20, and emptied only by host, so tests read it after host.
	 */
	public static final List<String> calls = new ArrayList<String>();
	static final File PREFS = new File("target/test-prefs");
	/**
	 * Never reset, so every int handle a fake returns is distinct and above zero.
	 */
	private static int ids;

	/** An interface stand-in: GL queries report success, audio calls are recorded as "Music.play". */
	@SuppressWarnings("unchecked")
	public static <T> T fake(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			// GL calls are left out so that calls holds only audio traffic.
			if (type != GL20.class) calls.add(type.getSimpleName() + "." + m.getName());
			// A trailing IntBuffer gets 1 at index 0, so status queries such as compile or link
			// checks report success.
			if (a != null && a.length > 0 && a[a.length - 1] instanceof IntBuffer) ((IntBuffer) a[a.length - 1]).put(0, 1);
			Class<?> r = m.getReturnType();
			// glGetError reports no error, and every other int is a new handle, e.g. 1, then 2.
			if (r == int.class) return m.getName().equals("glGetError") ? 0 : ++ids;
			// Only equals against the proxy itself is true, and the && stops a[0] from being read
			// for methods that take no arguments.
			if (r == boolean.class) return m.getName().equals("equals") && p == a[0];
			if (r == long.class) return 0L;
			if (r == float.class) return 0f;
			if (r == String.class) return "";
			// An interface result is faked in turn, so chains such as Audio returning Music still
			// record their calls.
			return r.isInterface() ? fake(r) : null;
		});
	}

	public static void useGL() {
		Gdx.gl = Gdx.gl20 = fake(GL20.class);
	}

	/** Starts a headless host; fresh drops the stored preferences first. */
	public static void host(boolean fresh) throws Exception {
		if (fresh) {
			File[] files = PREFS.listFiles();
			for (int i = 0; files != null && i < files.length; i++) files[i].delete();
		}
		PREFS.mkdirs();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate makes the headless loop never call render, so tests drive frames
		// themselves.
		config.updatesPerSecond = -1;
		final Map<String, Preferences> prefs = new HashMap<String, Preferences>();
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public Preferences getPreferences(String name) {
				// Each name is cached for this host only, so a new host reads the files again, as
				// a restarted process would.
				if (!prefs.containsKey(name)) prefs.put(name, new HeadlessPreferences(Gdx.files.absolute(new File(PREFS, name).getAbsolutePath())));
				return prefs.get(name);
			}
		};
		// Installed after the constructor, so they replace the host's own graphics and audio.
		useGL();
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 320; }
			public int getHeight() { return 480; }
			public float getDeltaTime() { return 1 / 60f; }
		};
		Gdx.audio = fake(com.badlogic.gdx.Audio.class);
		calls.clear();
		resetGame();
	}

	/** A new process's statics: no score list loaded yet, no scheduler callbacks. */
	public static void resetGame() throws Exception {
		// Nulls the private static instance by reflection, so the next use cannot reuse one left
		// by an earlier test.
		Field instance = ScoreLeader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		FTScheduler.getInstance().removeAll();
	}

	public static PaddleGame start(boolean fresh) throws Exception {
		// host must run first so that create finds Gdx set up.
		host(fresh);
		PaddleGame game = new PaddleGame();
		game.create();
		return game;
	}

	/** A press and release at camera point (x, y) of the 480x800 view, sent in window coordinates. */
	public static void tap(Game game, float x, float y) {
		// Scales 480x800 onto 320x480 and flips y to the window's top-left origin, e.g. (240, 400)
		// becomes (160, 240).
		int wx = Math.round(x * 320 / 480), wy = Math.round(480 - y * 480 / 800);
		game.touchDown(wx, wy, 0, 0);
		game.touchUp(wx, wy, 0, 0);
	}
}
