/*
 * Drives PaddleGame end to end through its touch and render entry points on a test backend. It
 * also steps World physics directly with update(0). setUp starts the game, renders the main menu
 * once and burns out both particle effects. play(level) opens a game screen for a level;
 * world(...) builds a World with chosen blocks and a listener that logs each kind of collision.
 * The tests cover the menus, level picking, ball and paddle physics, bombs, lives, pausing,
 * winning, the sound toggle, and what survives a restart.
 */
package com.rennevia.game.paddle;

import static com.rennevia.game.paddle.TestGdx.calls;
import static com.rennevia.game.paddle.TestGdx.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.melnolia.Config;
import com.melnolia.FreeTime;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PaddleGameTest {
	PaddleGame game;
	/**
	 * The collision kinds, in the order the World reported them.
	 */
	final List<String> hits = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		game = TestGdx.start(true);
		game.render();
		// The effects burn for two seconds after they load or start; these tests begin with them out.
		Assets.loadGameScreen();
		// A 3 s update outlasts the 2 s burn, so each test starts with both effects complete.
		Assets.starEffect.update(3);
		Assets.fireEffect.update(3);
	}

	GameScreen play(int level) {
		// The level is set before the screen is built, and one render runs the screen's first
		// frame before the test inspects it.
		FreeTime.Config.setCurrentLevel(level);
		game.setScreen(new GameScreen(game));
		game.render();
		return (GameScreen) game.getScreen();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) game.render();
	}

	World world(Block... blocks) {
		// Level 1 supplies the other settings, but its blocks are cleared so only the given ones
		// exist.
		Level level = new Level(1);
		level.blocks.clear();
		for (Block b : blocks) level.blocks.add(b);
		World world = new World(level, new CollisionListener() {
			public void collisionWall() { hits.add("wall"); }
			public void collisionPaddle() { hits.add("paddle"); }
			public void collisionBlock() { hits.add("block"); }
			public void collisionBomb() { hits.add("bomb"); }
		});
		// With serve off, the ball moves freely instead of riding the paddle.
		world.serve = false;
		return world;
	}

	@Test
	public void startsOnTheMainMenuWithMusic() {
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertTrue(calls.contains("Music.play"));
	}

	@Test
	public void continueOpensTheHighestUnlockedLevel() {
		FreeTime.Config.updateMaxLevel(3);
		// 240,420 is the Continue button; it opens the highest level set through updateMaxLevel.
		tap(game, 240, 420);
		assertEquals(3, ((GameScreen) game.getScreen()).world.level.rate);
	}

	@Test
	public void levelPickerTurnsPagesAndStartsOnlyUnlockedLevels() {
		FreeTime.Config.updateMaxLevel(2);
		// 240,290 opens the level picker.
		tap(game, 240, 290);
		LevelScreen picker = (LevelScreen) game.getScreen();
		game.render();
		// Pages hold 24 levels, so page 1 starts at 25; with max level 2, the second slot is open
		// and the third is locked.
		assertFalse(picker.levels.get(0).get(1).isLock());
		assertTrue(picker.levels.get(0).get(2).isLock());
		assertEquals(25, picker.levels.get(1).get(0).number);
		// Tapping the locked third slot leaves the picker on screen.
		tap(game, 290, 670);
		assertSame(picker, game.getScreen());
		// 436,50 turns a page forward and 44,50 turns one back; with two pages both wrap, so 0
		// goes to 1 and back to 0 either way.
		tap(game, 436, 50);
		assertEquals(1, picker.currentPage);
		tap(game, 436, 50);
		assertEquals(0, picker.currentPage);
		tap(game, 44, 50);
		assertEquals(1, picker.currentPage);
		tap(game, 44, 50);
		// 190,670 is the open second slot on page 0, so it starts level 2.
		tap(game, 190, 670);
		assertEquals(2, ((GameScreen) game.getScreen()).world.level.rate);
	}

	@Test
	public void ballRidesThePaddleUntilServedThenBreaksABlockWithASound() {
		GameScreen screen = play(1);
		World world = screen.world;
		// Dragging moves the paddle with the finger, clamped at 0 on the left.
		game.touchDown(60, 400, 0, 0);
		game.touchDragged(0, 400, 0);
		assertEquals(0, world.paddle.x, 0);
		// A far-right drag and 150 frames let the paddle reach the right edge, while the unserved
		// ball stays centred on it.
		game.touchDragged(320, 400, 0);
		frames(150);
		assertEquals(World.MAX_X - Paddle.WIDTH, world.paddle.x, 0);
		assertEquals(world.paddle.getMidPositionX() - Ball.WIDTH / 2, world.ball.x, 0);
		// Lifting the finger serves the ball; up to 600 frames run until the first point.
		game.touchUp(320, 400, 0, 0);
		int blocks = world.blocks.size();
		for (int i = 0; i < 600 && world.points == 0; i++) game.render();
		assertEquals(1, world.points);
		assertEquals(blocks - 1, world.blocks.size());
		// The broken block leaves one disappearing animation in the renderer.
		assertEquals(1, screen.renderer.disBlockAnims.size());
		assertTrue(calls.contains("Sound.play"));
	}

	@Test
	public void bombBreaksItsNeighboursInAChainAndStartsBothEffects() {
		GameScreen screen = play(1);
		World world = screen.world;
		world.update(0);
		world.blocks.clear();
		// Bombs at seq 13 and 14 sit side by side, and the ball is placed on the first one. Blocks
		// are neighbours in a 12-wide grid when one is directly left, right, above or below the
		// other.
		world.blocks.add(new Block(50, 567, Block.BOOM, 13));
		world.blocks.add(new Block(88, 567, Block.BOOM, 14));
		for (int seq : new int[] { 1, 2, 12, 15, 25, 26, 27, 40 }) world.blocks.add(new Block(400, 300, 0, seq));
		world.serve = false;
		world.ball.x = 55;
		world.ball.y = 530;
		// The blast clears both bombs and their side neighbours 1, 12, 25, 2, 15 and 26. Seq 27
		// touches 14 only at a corner, and 40 touches neither, so those two remain, and only the
		// hit scores.
		world.update(0);
		assertEquals(1, world.points);
		assertEquals(2, world.blocks.size());
		assertFalse(Assets.starEffect.isComplete());
		assertFalse(Assets.fireEffect.isComplete());
		// While the fire burns the ball goes through a block without bouncing or scoring.
		world.ball.x = 410;
		world.ball.y = 290;
		float vy = world.ball.vy;
		world.update(0);
		assertTrue(world.ball.isFire());
		world.update(0);
		assertEquals(1, world.points);
		// Points are still 1 and vy is unchanged, although the last two blocks were removed.
		assertEquals(vy, world.ball.vy, 0);
		assertEquals(0, world.blocks.size());
	}

	@Test
	public void wallsAndPaddleSendTheBallBack() {
		World world = world();
		Ball ball = world.ball;
		// A ball past the left wall and moving left is clamped to 0, and vx flips.
		ball.x = -5; ball.y = 300; ball.vx = -200;
		world.update(0);
		assertEquals(0, ball.x, 0);
		assertEquals(200, ball.vx, 0);
		// Past the right wall, the ball is put back at MAX_X minus its width.
		ball.x = 470;
		world.update(0);
		assertEquals(World.MAX_X - Ball.WIDTH, ball.x, 0);
		assertEquals(-200, ball.vx, 0);
		// Above the top, the ball is clamped to MAX_Y, and vy flips.
		ball.y = 630; ball.vy = 200;
		world.update(0);
		assertEquals(World.MAX_Y, ball.y, 0);
		assertEquals(-200, ball.vy, 0);
		// A hit a quarter of the paddle right of its middle leaves at vx 100.
		world.paddle.x = 100;
		// Puts the ball's centre Paddle.WIDTH / 4 to the right of 155, the middle the test takes
		// for a paddle at x 100.
		ball.x = 155 - Ball.HALF_WIDTH + Paddle.WIDTH / 4;
		ball.y = 120;
		world.update(0);
		assertEquals(100, ball.vx, 0.01);
		assertEquals(200, ball.vy, 0);
		// After the bounce, the ball is placed 2 above the paddle's top.
		assertEquals(world.paddle.y + Paddle.HEIGHT + 2, ball.y, 0);
		assertEquals("[wall, wall, wall, paddle]", hits.toString());
		// A ball moving down at paddle height but clear of the paddle passes without a bounce.
		ball.x = 300; ball.y = 120; ball.vy = -200;
		world.update(0);
		assertEquals(-200, ball.vy, 0);
	}

	@Test
	public void blockBounceFlipsTheAxisOfTheSideItHits() {
		// Each block takes x, y, type and seq; the one at 12,590 is never reached, so it is the
		// one left at the end.
		World world = world(new Block(200, 400, 0, 0), new Block(300, 400, 0, 2), new Block(12, 590, 0, 1));
		// Rising into the bottom of the first block flips only vy.
		world.ball.x = 210; world.ball.y = 361; world.ball.vy = 200;
		world.update(0);
		assertEquals(-200, world.ball.vy, 0);
		assertEquals(200, world.ball.vx, 0);
		// Entering the second block from its left side flips only vx; each broken block scores
		// one.
		world.ball.x = 261; world.ball.y = 405; world.ball.vx = 200;
		world.update(0);
		assertEquals(2, world.points);
		assertEquals(-200, world.ball.vx, 0);
		assertEquals(1, world.blocks.size());
	}

	@Test
	public void aLostBallCostsALifeAndTheLastEndsTheGame() {
		GameScreen screen = play(1);
		World world = screen.world;
		world.serve = false;
		// A ball dropped below the paddle is lost.
		world.ball.y = 10;
		game.render();
		// lives falls from 3 to 2, getLives reports one less than lives, and the ball goes back to
		// being served.
		assertEquals(2, world.lives);
		assertEquals(1, world.getLives());
		assertTrue(world.serve);
		world.lives = 1;
		world.serve = false;
		world.ball.y = 10;
		// Losing the last life ends the game within two frames.
		frames(2);
		assertEquals(GameScreen.State.GameOver, screen.state);
		// On game over, a tap returns to the menu.
		tap(game, 240, 400);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void pauseButtonPausesAndAReleaseElsewhereResumes() {
		GameScreen screen = play(1);
		// Touching down near or on the pause button is not consumed and does not pause; only the
		// full tap at 450,700 pauses.
		assertFalse(screen.touchDown(422, 700, 0, 0));
		assertFalse(screen.touchDown(440, 730, 0, 0));
		assertEquals(GameScreen.State.Running, screen.state);
		tap(game, 450, 700);
		assertEquals(GameScreen.State.Paused, screen.state);
		screen.world.serve = false;
		float y = screen.world.ball.y;
		// Paused frames do not move the ball.
		frames(3);
		assertEquals(y, screen.world.ball.y, 0);
		// A tap away from the button resumes play.
		tap(game, 240, 300);
		assertEquals(GameScreen.State.Running, screen.state);
		// Game.pause pauses a running screen but leaves a finished one as it is.
		game.pause();
		assertEquals(GameScreen.State.Paused, screen.state);
		screen.state = GameScreen.State.GameOver;
		game.pause();
		assertEquals(GameScreen.State.GameOver, screen.state);
	}

	@Test
	public void winningStoresTheScoreAndStarAndOpensTheNextLevel() {
		GameScreen screen = play(2);
		screen.world.blocks.clear();
		screen.world.points = 5;
		// Clearing the blocks wins within two frames. The score for level 2 is stored under
		// score_leader_1, so the score keys count from 0.
		frames(2);
		assertEquals(GameScreen.State.GameWin, screen.state);
		assertTrue(screen.world.isStar);
		assertEquals(5, ScoreLeader.getInstance().getScore(2));
		assertEquals(5, FreeTime.Config.getSharedPreferences().getInteger("score_leader_1"));
		assertTrue(ScoreLeader.getInstance().isStar(2));
		// A tap on the win screen starts level 3 and raises the max level to 3.
		tap(game, 240, 400);
		assertEquals(GameScreen.State.Running, screen.state);
		assertEquals(3, screen.world.level.rate);
		assertEquals(3, FreeTime.Config.getMaxLevel());
		// updateMaxLevel only ever raises the stored value: asking for 1 keeps 3.
		FreeTime.Config.updateMaxLevel(1);
		assertEquals(3, FreeTime.Config.getSharedPreferences().getInteger(Config.SHARD_PREFS_LEVEL));
		assertFalse(Level.isStar(0));
		assertTrue(Level.isStar(1) && Level.isStar(7));
		assertFalse(Level.isStar(8));
	}

	@Test
	public void afterLevel48TheGameIsCleared() {
		// Level 48 is the last one: the tap after the win shows the cleared state instead of a
		// next level, and that state survives a pause and later frames.
		GameScreen screen = play(48);
		screen.world.blocks.clear();
		frames(2);
		tap(game, 240, 400);
		assertEquals(GameScreen.State.GameCleared, screen.state);
		game.pause();
		frames(2);
		assertEquals(GameScreen.State.GameCleared, screen.state);
		tap(game, 240, 400);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void soundIconTurnsSoundAndMusicOffAndOn() {
		// 418,88 is the sound icon on the main menu; turning sound off also pauses the music and
		// saves the choice.
		tap(game, 418, 88);
		assertFalse(FreeTime.Config.isSoundOn());
		assertFalse(Gdx.app.getPreferences(Config.SHARD_PREFS).getBoolean(Config.SHARD_PREFS_SOUND_ON));
		assertTrue(calls.contains("Music.pause"));
		calls.clear();
		tap(game, 418, 88);
		assertTrue(FreeTime.Config.isSoundOn());
		assertTrue(calls.contains("Music.play"));
	}

	@Test
	public void moreGamesRunsTheRegisteredAction() {
		FreeTime.addActionListener(PaddleGame.ACTION_MORE_GAME, () -> hits.add("more"));
		// Tapping more games runs whatever action is registered under ACTION_MORE_GAME.
		tap(game, 240, 160);
		assertEquals("[more]", hits.toString());
	}

	@Test
	public void settingsMaxLevelAndScoresSurviveARestart() throws Exception {
		FreeTime.Config.updateSoundOn(false);
		FreeTime.Config.updateSensorOn(true);
		GameScreen screen = play(5);
		screen.world.blocks.clear();
		screen.world.points = 9;
		frames(2);
		// A second start reads back what the first run stored. Sound is off, so no music plays.
		game = TestGdx.start(false);
		assertFalse(FreeTime.Config.isSoundOn());
		assertTrue(FreeTime.Config.isSensorOn());
		assertEquals(5, FreeTime.Config.getMaxLevel());
		assertEquals(9, ScoreLeader.getInstance().getScore(5));
		// With 9 points, level 5 earns no star.
		assertFalse(ScoreLeader.getInstance().isStar(5));
		assertFalse(calls.contains("Music.play"));
	}

	@Test
	public void levelFileGivesSpeedPaddleLivesAndTheBlockGrid() {
		// Level 1's file gives speed ratio 1, the longest paddle, 3 lives and 24 blocks.
		Level level = new Level(1);
		assertEquals(1f, level.ballRatio, 0);
		assertEquals(Paddle.Type.Longest, level.paddleStyle);
		assertEquals(3, level.lives);
		assertEquals(24, level.blocks.size());
		Block block = level.blocks.get(12);
		assertEquals(12, block.seq);
		assertEquals(12, block.x, 0);
		assertEquals(567, block.y, 0);
		assertEquals(2, block.type);
		assertEquals(Paddle.Type.Shortest, new Level(33).paddleStyle);
		// Seq 12 opens the second row of the 12-wide grid: 0 is above it, 24 below and 13 to its
		// right. Seq 25 is diagonal to it, so it does not count.
		assertTrue(block.isInBoomArea(0) && block.isInBoomArea(13) && block.isInBoomArea(24));
		// The grid does not wrap: the first and last columns have no neighbour on their outer side.
		assertFalse(block.isInBoomArea(25) || block.isInBoomArea(11));
		// Seq 11 ends the first row, so seq 12, which opens the next row, is not beside it.
		assertFalse(new Block(430, 590, Block.BOOM, 11).isInBoomArea(12));
		try {
			// An unknown level fails with a RuntimeException whose cause is a
			// NumberFormatException.
			new Level(99);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NumberFormatException);
		}
	}
}
