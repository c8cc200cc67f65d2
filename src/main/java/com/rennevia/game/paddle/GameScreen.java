/*
 * Runs one level of play. The constructor loads the play assets and builds a World for the current
 * level, with a listener that turns collisions into sounds and the bomb effect. Each update takes
 * its state from the world's gameOver and gameWin flags, steps the world only while Running, then
 * draws the backdrop, the world and the overlays. Touches move the paddle and open or close the
 * pause overlay; on game over, win or clear, a release goes to the next level or back to the main
 * menu.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.melnolia.FreeTime;
import com.melnolia.Game;
import com.melnolia.Screen;

public class GameScreen extends Screen {

	enum State {
		Paused, // 暂停
		Running, // 运行中
		GameOver, // 游戏结束
		GameWin, // 当前关卡结束
		GameCleared // 游戏完成
	}

	private static final int PAUSE_HEIGHT = 56;
	private static final int PAUSE_WIDTH = 57;
	WorldRenderer renderer;
	State state = State.Running;
	World world;

	public GameScreen(Game game) {
		super(game);
		Assets.loadGameScreen();
		world = new World(new Level(FreeTime.Config.getCurrentLevel()), new CollisionListener() {

			@Override
			public void collisionWall() {
				AudioManager.playBounce();
			}

			@Override
			public void collisionPaddle() {
				AudioManager.playPock();
			}

			@Override
			public void collisionBlock() {
				AudioManager.playBlock();
			}

			@Override
			public void collisionBomb() {
				AudioManager.playBomb();
				Assets.starEffect.start();
				// Each bomb restarts the shared effect and sets its duration again.
				Assets.starEffect.setDuration(Assets.BOMB_EFFECT_TIME);
			}
		});
		renderer = new WorldRenderer(game, world);
	}

	@Override
	public void update(float deltaTime) {
		if (world.gameOver) {
			state = State.GameOver;
		}

		// This is checked after gameOver, so if both flags are set GameWin is shown. The state is
		// set again every frame until handleWinRound clears the flag.
		if (world.gameWin) {
			state = State.GameWin;
		}

		if (state == State.Running) {
			// Tilt steering is used only on Android with the sensor setting on; touch moving is
			// handled in every case.
			if (FreeTime.Config.isSensorOn() && Gdx.app.getType() == Application.ApplicationType.Android)
				world.updateAccelMove(deltaTime, Gdx.input.getAccelerometerX());
			world.update(deltaTime);
		}

		// The backdrop layers are drawn with blending off; it is turned back on before the effect
		// and overlays, which need alpha.
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.background, 0, 0);
		batcher.draw(Assets.playTop, 0, LayoutConstant.PLAY_TOP_Y);
		batcher.draw(Assets.playBar, 0, LayoutConstant.PLAY_BAR_Y);
		batcher.end();

		// The world is drawn between the two batcher sessions, so it lies above the backdrop and
		// below the pause button and state overlays.
		renderer.render(deltaTime);
		batcher.enableBlending();
		batcher.begin();
		Assets.starEffect.draw(batcher, deltaTime);
		batcher.draw(Assets.pause, 422, LayoutConstant.SCORE_BAR_Y);
		drawState();
		batcher.end();
	}

	private void drawState() {
		switch (state) {
		case Paused:
			// Overlays are centred on (240, 400): a region 200 wide is drawn from x 140.
			batcher.draw(Assets.resume, 240 - Assets.resume.getRegionWidth() / 2, 400 - Assets.resume.getRegionHeight()
					/ 2);
			break;
		case GameOver:
			batcher.draw(Assets.gameOver, 240 - Assets.gameOver.getRegionWidth() / 2,
					400 - Assets.gameOver.getRegionHeight() / 2);
			break;
		case GameWin:
			batcher.draw(Assets.gameWin, 240 - Assets.gameWin.getRegionWidth() / 2, 400 - Assets.gameWin.getRegionHeight() / 2);
			if (world.isStar) {
				batcher.draw(Assets.star, 240 - Assets.star.getRegionWidth() / 2, 500 - Assets.star.getRegionHeight() / 2);
			}
			break;
		case GameCleared:
			batcher.draw(Assets.gameCleared, 240 - Assets.gameCleared.getRegionWidth() / 2,
					400 - Assets.gameCleared.getRegionHeight() / 2);
		default:
			break;
		}
		// draw hp
		batcher.draw(Assets.ballBar, 15, LayoutConstant.SCORE_BAR_Y);
		batcher.draw(Assets.ballBar, 170, LayoutConstant.SCORE_BAR_Y);

		Assets.font.draw(batcher, "Hit: " + Integer.toString(world.points), 28, LayoutConstant.SCORE_Y);
		Assets.font.draw(batcher, "Level: " + Integer.toString(world.level.rate), 180, LayoutConstant.SCORE_Y);
		for (int i = 0; i < world.getLives(); i++) {
			// Life icons start at x 320 and are spaced Ball.WIDTH + 5 = 45 apart, so with three
			// lives the last one is at x 410.
			batcher.draw(Assets.ball, 320 + i * (Ball.WIDTH + 5f), LayoutConstant.SCORE_BAR_Y);
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The pause zone is x above 422 and y between 674 and 730 (SCORE_BAR_Y plus PAUSE_HEIGHT).
		// Returning true marks the touch as handled.
		if (state == State.Running && x > 422 && y > LayoutConstant.SCORE_BAR_Y && y < LayoutConstant.SCORE_BAR_Y + PAUSE_HEIGHT) {
			this.state = State.Paused;
			AudioManager.pauseMusic();
			return true;
		} else if (state == State.Running) {
			// Any other touch while running passes the touched x to world.updateTouchMove.
			world.updateTouchMove(x);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (state == State.Running) {
			world.updateTouchMove(x);
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		switch (state) {

		case Running:
			if (world.serve) {
				world.serve = false;
				break;
			}
			break;
		case Paused:

			// The release of the touch that paused the game lands in the same zone, so staying
			// Paused here stops that release from resuming play at once.
			if (x > 422 && y > LayoutConstant.SCORE_BAR_Y && y < LayoutConstant.SCORE_BAR_Y + PAUSE_HEIGHT) {
				state = State.Paused;
				return true;
			} else {
				// A release anywhere else resumes both the music and play.
				AudioManager.playMusic();
				state = State.Running;
			}
			break;
		case GameOver:
			game.setScreen(new MainMenuScreen(game));
			break;
		case GameWin:
			handleWinRound();
			break;
		case GameCleared:
			game.setScreen(new MainMenuScreen(game));
			break;
		default:
			break;
		}

		return false;
	}

	private void handleWinRound() {
		// gameWin is cleared first, or update would set GameWin again on the next frame. When
		// world.nextLevel returns false, the screen shows GameCleared.
		world.gameWin = false;
		if (world.nextLevel()) {
			state = State.Running;
		} else {
			state = State.GameCleared;
		}
	}

	@Override
	public void pause() {
		// A game-over or game-cleared screen is not replaced by the pause overlay.
		if (state != State.GameOver && state != State.GameCleared) {
			state = State.Paused;
			AudioManager.pauseMusic();
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {

	}
}
