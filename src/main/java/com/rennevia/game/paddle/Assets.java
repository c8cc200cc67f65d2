/*
 * Holds the game's shared graphics in static fields. load fills the menu regions from the main
 * atlas. loadGameScreen fills the play-screen regions, the block texture, the font and two
 * particle effects, and does so only on its first successful call. Each field stays null until its
 * loader has run, so a screen must call the matching loader before drawing.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melnolia.Resources;

public class Assets {

	/**
	 * Both durations are in milliseconds, the unit ParticleEffect.setDuration takes; GameScreen
	 * applies BOMB_EFFECT_TIME again on every bomb.
	 */
	public static final int FIRE_EFFECT_TIME = 2000;
	public static final int BOMB_EFFECT_TIME = 2000;

	public static TextureAtlas screenAtlas;

	public static TextureAtlas mainAtlas;

	public static TextureRegion pause;
	public static TextureRegion gameOver;

	public static TextureRegion ball;
	public static TextureRegion background;

	public static BitmapFont font;
	public static TextureRegion paddle;
	public static ParticleEffect fireEffect;
	public static ParticleEffect starEffect;
	// main

	public static TextureRegion mainmenu;
	public static TextureRegion continuePic;
	public static TextureRegion selectLevelPic;
	public static TextureRegion moreGamesPic;
	public static TextureRegion soundOn;
	public static TextureRegion soundOff;
	public static Texture blocksTexture;

	public static TextureRegion prev;
	public static TextureRegion next;
	public static TextureRegion lock;
	public static TextureRegion unlock;

	public static TextureRegion scoreBar;
	public static TextureRegion ballBar;
	public static TextureRegion playBar;
	public static TextureRegion playTop;
	public static TextureRegion gameWin;
	public static TextureRegion gameCleared;
	public static TextureRegion resume;
	public static Texture fontTexture;
	public static TextureRegion star;

	public static Texture loadTexture(String file) {
		// Reads from the application's internal assets, so the path is relative to the packaged
		// assets folder.
		return new Texture(Gdx.files.internal(file));
	}

	public static void load() {
		// findRegion returns null for a name the atlas lacks, so a misspelt region only shows up
		// when it is drawn.
		mainAtlas = Resources.registry(new TextureAtlas("data/images/main"));
		ball = mainAtlas.findRegion("ball");
		paddle = mainAtlas.findRegion("paddle");
		lock = mainAtlas.findRegion("lock");
		unlock = mainAtlas.findRegion("unlock");
		next = mainAtlas.findRegion("nextpage");
		prev = mainAtlas.findRegion("prepage");
		mainmenu = mainAtlas.findRegion("main_bg");
		continuePic = mainAtlas.findRegion("continue");
		selectLevelPic = mainAtlas.findRegion("selectlevel");
		moreGamesPic = mainAtlas.findRegion("moregame");
		star = mainAtlas.findRegion("star");
		soundOn = mainAtlas.findRegion("sound_on");
		soundOff = mainAtlas.findRegion("sound_off");
	}

	/**
	 * GameScreen calls loadGameScreen in every constructor, so this flag lets later screens reuse
	 * what was loaded first.
	 */
	private static boolean ifInitGameScreen = false;

	public static void loadGameScreen() {

		if (!ifInitGameScreen) {
			screenAtlas = Resources.registry(new TextureAtlas("data/images/screen"));
			blocksTexture = Resources.registry(loadTexture("data/images/blocks.png"));
			background = screenAtlas.findRegion("play_bg");
			resume = screenAtlas.findRegion("resume");
			gameOver = screenAtlas.findRegion("gameover");

			gameWin = screenAtlas.findRegion("levelup");
			gameCleared = screenAtlas.findRegion("gamecleared");
			pause = screenAtlas.findRegion("pause");
			scoreBar = screenAtlas.findRegion("score_bar");
			playBar = screenAtlas.findRegion("play_bar");
			ballBar = screenAtlas.findRegion("ball_bar");

			playTop = screenAtlas.findRegion("play_top");

			// The font draws its glyphs from this separately loaded texture rather than from the
			// page the .fnt file names.
			fontTexture = Resources.registry(loadTexture("data/fonts/paddle.png"));
			font = Resources.registry(new BitmapFont(Gdx.files.internal("data/fonts/paddle.fnt"), new TextureRegion(
					fontTexture), false));
			font.getData().setScale(0.8f);
			starEffect = new ParticleEffect();
			starEffect.load(Gdx.files.internal("data/images/bomb.p"), Gdx.files.internal("data/images/"));
			starEffect.setDuration(BOMB_EFFECT_TIME);
			// Only starEffect gets a fixed position here, near the top centre; fireEffect gets
			// none.
			starEffect.setPosition(240, 600);
			fireEffect = new ParticleEffect();
			fireEffect.load(Gdx.files.internal("data/images/fire.p"), Gdx.files.internal("data/images/"));
			fireEffect.setDuration(FIRE_EFFECT_TIME);
			// Set last, so if any load above throws, the flag stays false and the next call starts
			// over.
			ifInitGameScreen = true;
		}
	}

	public static void dispose() {
		// Only the two atlas references are cleared; the other fields and ifInitGameScreen keep
		// their values.
		mainAtlas = null;
		screenAtlas = null;
	}

}
