/*
 * Static list of libGDX disposables. Each registry overload adds its argument and returns it, so
 * an asset can be loaded and registered in one expression. dispose releases every entry and
 * empties the list.
 */
package com.melnolia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Resources {
	
	/**
	 * Unordered Array that starts with room for 100 entries and grows past that.
	 */
	private static Array<Disposable> res = new Array<Disposable>(false, 100);
	
	public static Texture registry(Texture t) {
		// Textures also get linear filtering and edge clamping when they are registered.
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		t.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		res.add(t);
		return t;
	}
	
	public static TextureAtlas registry(TextureAtlas t) {
		res.add(t);
		return t;
	}
	
	public static BitmapFont registry(BitmapFont t) {
		res.add(t);
		return t;
	}

	public static Sound registry(Sound s) {
		res.add(s);
		return s;
	}

	public static Music registry(Music m) {
		res.add(m);
		return m;
	}
	
	public static void dispose() {
		for(Disposable d : res) {
			d.dispose();
		}
		// Cleared so that a second dispose call does not release the same objects again.
		res.clear();
		Gdx.app.log(FreeTime.TAG, "Dispose all resources.");
	}
	
}
