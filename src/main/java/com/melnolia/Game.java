/*
 * Base libGDX application that owns the sprite batch, the camera and the current Screen, and
 * passes lifecycle, frame and input events on to that screen. create builds the engine first:
 * input routing, batch, camera, the cocos2d action callback, then the optional Config. Only after
 * that is the start screen set. Each frame clears the screen, updates the camera, then runs the
 * shared scheduler and the screen with a capped time step. Touch coordinates go through the camera
 * before they reach the screen. dispose tears down the screen, the registered resources, the
 * scheduler callbacks and the config.
 */
package com.melnolia;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.UpdateCallback;

public abstract class Game implements ApplicationListener, InputProcessor {
	public static String TAG = Game.class.getSimpleName();
	
	private Screen screen;
	
	/**
	 * Upper bound on the time step passed on each frame, in seconds.
	 */
	private float deltaTime = 1.f / 30.f;
	
	SpriteBatch batcher;
	
	OrthographicCamera orCamera;
	
	Vector3 touchPoint = new Vector3();

	public Game() {
		// change the prefs name, before the host reads it (PaddleActivity's usage report does).
		Config.SHARD_PREFS = this.getClass().getPackage().getName();
	}

	@Override
	public void create() {
		// The engine is built first so the batch, camera and config exist before the start screen
		// is created and resized.
		createEngine();
		setScreen(createStartScreen());
	}
	
	public abstract Screen createStartScreen();
	
	public abstract OrthographicCamera createCamera();

	@Override
	public void dispose() {
		if (screen != null) {
			screen.dispose();
		}
		Resources.dispose();
		// Clears every callback, including the action-manager one from loadActionModule; otherwise
		// a later create would add a second one.
		FTScheduler.getInstance().removeAll();
		FreeTime.Config = null;
		batcher.dispose();
	}

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void render() {
		if (screen != null) {
			// LibGDX Clear the screen
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// LibGDX Update camera
			orCamera.update();
			// LibGDX update the batch to the 2D system
			batcher.setProjectionMatrix(orCamera.combined);
        	// Example: a 0.5 s stall with the default 1/30 gives dt = min(0.5, 0.0333) ≈ 0.033, so
        	// one frame never advances more than one interval.
        	float dt = Math.min(Gdx.graphics.getDeltaTime(), deltaTime);
        	// Scheduler callbacks, including cocos2d actions, advance before the screen updates in
        	// the same frame.
        	FTScheduler.getInstance().update(dt);
        	// Update all animations on buffers
			screen.update(dt);
		}
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}
	
	public void createEngine() {
		// LibGDX Mapping inputEvent
		Gdx.input.setInputProcessor(this);
		// LibGDX Create batcher
		batcher = new SpriteBatch();
		// LibGDX Create camera to 2D coordinate system
		orCamera = createCamera();
		loadActionModule();
		FreeTime.Config = loadConfig();
		// The base loadConfig returns null, so a config is loaded only when a subclass supplies
		// one.
		if (FreeTime.Config != null) {
			FreeTime.Config.load();
		}
	}
	
	private void loadActionModule() {
		FTScheduler.getInstance().addUpdateCallback(new UpdateCallback() {
			@Override
			public void update(float deltaTime) {
				// Drive the cocos2d actions each frame
				CCActionManager.sharedManager().update(deltaTime);
			}
		});
	}
	
	/**
	 * Subclasses override this to supply their settings; returning null leaves FreeTime.Config
	 * unset.
	 */
	public Config loadConfig() {
		return null;
	}
	
	/**
	 * Sets the cap that render applies to the frame time, in seconds.
	 */
	public void setAnimationInterval(float time) {
		this.deltaTime = time;
	}
	
	/**
	 * Disposes the previous screen before switching, then sizes the new one to the current window;
	 * the argument must not be null because resize is called on it.
	 */
	public void setScreen(Screen screen) {
		if (this.screen != null) {
			this.screen.dispose();
		}
		this.screen = screen;
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public Screen getScreen() {
		return screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		return screen != null ? screen.keyDown(keycode) : false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return screen != null ? screen.keyUp(keycode) : false;
	}

	@Override
	public boolean keyTyped(char character) {
		return screen != null ? screen.keyTyped(character) : false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (screen == null) return false;		
		// Convert screen coordinates to 2D No zoom
		orCamera.unproject(touchPoint.set(x, y, 0));
		return screen.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
		
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (screen == null) return false;	
		// Convert screen coordinates to 2D No zoom		
		orCamera.unproject(touchPoint.set(x, y, 0));
		return screen.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (screen == null) return false;
		// Convert screen coordinates to 2D No zoom		
		orCamera.unproject(touchPoint.set(x, y, 0));
		return screen.touchDragged((int) touchPoint.x, (int) touchPoint.y, pointer);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		// Unlike the touch events, mouse moves pass raw window coordinates without unprojecting.
		return screen != null ? screen.touchMoved(x, y) : false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Only the vertical amount reaches the screen, truncated to int, so a scroll of 0.5
		// becomes 0.
		return screen != null ? screen.scrolled((int) amountY) : false;
	}

	public SpriteBatch getSpriteBatch() {
		return batcher;
	}
	
	public OrthographicCamera getCamera() {
		return orCamera;
	}
	
}
