/*
 * Base for a screen that a Game drives. The constructor keeps the game and borrows its shared
 * SpriteBatch. Subclasses must handle the per-frame update, the lifecycle calls and the three
 * pointer events. Key, hover and scroll events default to returning false, so they count as
 * unhandled. isTouchArea gives buttons a hit test in the same coordinates the touches arrive in.
 */
package com.melnolia;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen of a Game. The game hands it lifecycle events and touches already in camera
 * coordinates, and calls update once a frame to advance and draw it.
 */
public abstract class Screen {

	protected Game game;

	/**
	 * Fetched from the game once, at construction, so the game must already have its batch when a
	 * screen is built; screens share that one batch.
	 */
	protected SpriteBatch batcher;

	public Screen(Game game) {
		this.game = game;
		this.batcher = game.getSpriteBatch();
	}

	public abstract void update(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void resize(int width, int height);

	public abstract void dispose();

	public abstract boolean touchDown(int x, int y, int pointer, int button);

	public abstract boolean touchUp(int x, int y, int pointer, int button);

	public abstract boolean touchDragged(int x, int y, int pointer);

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Whether the touch lies strictly inside the rectangle at (x, y) of size x_add by y_add.
	 */
	public boolean isTouchArea(int touchX, int touchY, int x, int y, int x_add, int y_add) {
		// The bounds are exclusive: with x 10 and x_add 20, touchX 10 and 30 both miss, and only
		// 11 to 29 hit.
		return touchX > x && touchX < x + x_add && touchY > y && touchY < y + y_add;
	}
}
