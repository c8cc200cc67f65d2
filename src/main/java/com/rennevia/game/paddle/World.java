/*
 * State and physics for a paddle-and-ball block game: the paddle, the ball, the level's block list
 * and the lives, advanced each frame by update. While serve is set the ball rides on the paddle.
 * Otherwise it moves by its velocity scaled by the level's ballRatio, bounces off three walls, and
 * costs a life when it drops below the bottom. Hit blocks are flagged and moved from blocks to
 * disBlocks, which WorldRenderer drains to play break animations. Bomb blocks break their
 * neighbours recursively and start the fire effect; while the fire runs, the ball neither reflects
 * nor scores. Collision events go to the CollisionListener.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

public class World {
	
	/**
	 * Play-field bounds copied from LayoutConstant when the class loads; these fields are not
	 * final.
	 */
	public static float MIN_X = LayoutConstant.LAYOUT_MIN_X, MAX_X = LayoutConstant.LAYOUT_MAX_X,
			MAX_Y = LayoutConstant.LAYOUT_MAX_Y;
	Paddle paddle;
	Ball ball;
	List<Block> blocks;
	// Disappear
	List<Block> disBlocks;
	// removing
	List<Block> removingBlocks;

	int lives;
	boolean gameOver = false;
	boolean gameWin = false;
	boolean serve = true;
	boolean isStar = false;
	int points = 0;
	Level level;
	CollisionListener listener;
	
	ParticleEffect fireEffect;
	
	public World(Level level, CollisionListener listener) {
		this.paddle = new Paddle();
		this.ball = new Ball();
		this.disBlocks = new ArrayList<Block>();
		this.removingBlocks = new ArrayList<Block>();
		this.level = level;
		initLevel();
		this.listener = listener;
		fireEffect = Assets.fireEffect;
	}

	private void initLevel() {
		paddle.to(level.paddleStyle);
		lives = level.lives;
		// blocks shares the Level's list object, so removals here also remove from level.blocks.
		blocks = level.blocks;
		serve = true;
	}
	
	public void win() {
		this.gameWin = true;
		// The score is recorded and the star check made before points is reset to 0.
		ScoreLeader.getInstance().put(points, level);
		isStar = Level.isStar(points);
		points = 0;
		AudioManager.playWin();
	}
	
	public boolean nextLevel() {
		if (level.nextLevel()) {
			initLevel();
			return true;
		}
		return false;
	}

	public void update(float deltaTime) {
		// Checked before the ball moves, on every update call while the list is empty.
		if (blocks.size() == 0) {
			win();
		}
		updateBall(deltaTime);
	}

	private void updateBall(float deltaTime) {
		if (serve) {
			// While serving, the ball is centred on the paddle's mid x, placed Paddle.HEIGHT + 2
			// above its mid y, and its velocity is reset every frame.
			ball.x = paddle.getMidPositionX() - Ball.WIDTH / 2;
			ball.y = paddle.getMidPositionY() + Paddle.HEIGHT + 2;
			ball.resetV();
		} else {
			// Example: vx = 100, deltaTime = 0.02 and ballRatio = 1.5 move x by 3 units.
			ball.x += ball.vx * deltaTime * level.ballRatio;
			ball.y += ball.vy * deltaTime * level.ballRatio;

			if (ball.x < MIN_X) {
				ball.vx = -ball.vx;
				ball.x = MIN_X;
				listener.collisionWall();
			}
			if (ball.x > MAX_X - Ball.WIDTH) {
				ball.vx = -ball.vx;
				ball.x = MAX_X - Ball.WIDTH;
				listener.collisionWall();
			}
			if (ball.y > MAX_Y) {
				ball.vy = -ball.vy;
				ball.y = MAX_Y;
				listener.collisionWall();
			}
			// Dropping below Ball.HEIGHT costs a life and skips the paddle and block checks and
			// the fire-effect update for this frame.
			if (ball.y < Ball.HEIGHT) {
				ifOver();
				return;
			}

			collideBallPaddle(deltaTime);
			collideBallBlocks(deltaTime);
		}
		fireEffect.setPosition(ball.x, ball.y);
		ball.setFire(!fireEffect.isComplete());
	}

	public void updateTouchMove(float touchX) {
		// Centres the paddle on touchX, then clamps it so the whole paddle stays between MIN_X and
		// MAX_X.
		paddle.x = touchX - Paddle.WIDTH / 2;
		if (paddle.x < MIN_X)
			paddle.x = MIN_X;
		if (paddle.x + Paddle.WIDTH > MAX_X)
			paddle.x = MAX_X - Paddle.WIDTH;
	}
	
	public void updateAccelMove(float deltaTime, float accelX) {
		// The tilt sign is inverted, at SENSOR_ACCEL (300) units per second per unit of accelX. For
		// example, accelX = 2 and deltaTime = 0.1 move the paddle 60 units toward smaller x.
		paddle.x += -accelX * Paddle.SENSOR_ACCEL * deltaTime;
		if (paddle.x < MIN_X)
			paddle.x = MIN_X;
		if (paddle.x + Paddle.WIDTH > MAX_X)
			paddle.x = MAX_X - Paddle.WIDTH;
	}

	public void ifOver() {
		lives--;
		serve = true;
		// gameOver turns true once lives reach 0 or below; serve puts the ball back on the paddle
		// either way.
		gameOver = lives <= 0;
	}

	/**
	 * Overlap test with strict inequalities, so rectangles that only touch at an edge do not
	 * count.
	 */
	private boolean collideRects(float x, float y, float width, float height,
			float x2, float y2, float width2, float height2) {
		return (x < x2 + width2 && x + width > x2 && y < y2 + height2 && y
				+ width > y2);
	}

	private void collideBallBlocks(float deltaTime) {
		// Because of the break below, only the first block hit in list order is handled per frame;
		// a bomb can still flag more blocks through detectingBombBlock.
		for (Block block : blocks) {
			if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT, block.x,
					block.y, Block.WIDTH, Block.HEIGHT)) {
				// Velocity before any reflection, used to back the ball out along the way it came
				// in.
				float oldvx = ball.vx;
				float oldvy = ball.vy;
				if (!ball.isFire()) {
					points++;
					// Reflect Ball
					reflectBall(ball, block);
				}
				handleCollideBlock(block);
				// Recover
				ball.x -= oldvx * deltaTime * 1.01f;
				ball.y -= oldvy * deltaTime * 1.01f;
				listener.collisionBlock();
				break;
			}
		}
		// Removal waits until after the loop, because removing from blocks while iterating over it
		// would break the iterator; removed blocks go to disBlocks for the renderer.
		blocks.removeAll(removingBlocks);
		disBlocks.addAll(removingBlocks);
		removingBlocks.clear();
	}

	private void handleCollideBlock(Block block) {
		detectingBombBlock(block);
		// The fire effect starts only when the block that was hit is itself a bomb, not for bombs
		// reached through the chain.
		if (block.isBoom()) {
			listener.collisionBomb();
			fireEffect.start();
			fireEffect.setDuration(Assets.FIRE_EFFECT_TIME);
		}
	}

	private void detectingBombBlock(Block block) {
		removeBlock(block);

		// Each block is flagged isBroken in removeBlock before this scan, so the !isBroken test
		// keeps any block from being visited twice in a chain.
		if (block.isBoom()) {
			for (Block b : blocks) {
				if (!b.isBroken && block.isInBoomArea(b.seq)) {
					detectingBombBlock(b);
				}
			}
		}
	}

	private void removeBlock(Block block) {
		block.isBroken = true;
		removingBlocks.add(block);
	}

	/**
	 * Tests the four 1x1 corner points first and sets both velocity signs to point away from
	 * whichever corner is touched. Next it tests the strips at block.y and block.y + HEIGHT, which
	 * flip vy, then the left and right strips, which flip vx. The first match wins.
	 */
	private void reflectBall(Ball ball, Block block) {
		if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT, block.x,
				block.y, 1, 1)) {
			if (ball.vx > 0)
				ball.vx = -ball.vx;
			if (ball.vy > 0)
				ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x + Block.WIDTH, block.y, 1, 1)) {
			if (ball.vx < 0)
				ball.vx = -ball.vx;
			if (ball.vy > 0)
				ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x, block.y + Block.HEIGHT, 1, 1)) {
			if (ball.vx > 0)
				ball.vx = -ball.vx;
			if (ball.vy < 0)
				ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x + Block.WIDTH, block.y + Block.HEIGHT, 1, 1)) {
			if (ball.vx < 0)
				ball.vx = -ball.vx;
			if (ball.vy < 0)
				ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x, block.y, Block.WIDTH, 1)) {
			ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x, block.y + Block.HEIGHT, Block.WIDTH, 1)) {
			ball.vy = -ball.vy;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x, block.y, 1, Ball.HEIGHT)) {
			ball.vx = -ball.vx;
		} else if (collideRects(ball.x, ball.y, Ball.WIDTH, Ball.HEIGHT,
				block.x + Block.WIDTH, block.y, 1, Ball.HEIGHT)) {
			ball.vx = -ball.vx;
		}
	}

	private void collideBallPaddle(float deltaTime) {
		// Only checks while the ball is at or above paddle.y.
		if (ball.y < paddle.y) {
			return;
		}
		float maxX = paddle.x + Paddle.WIDTH;
		float ballHeadX = ball.x + Ball.WIDTH;
		
		// The horizontal overlap includes both ends, so a ball touching the paddle's edge counts.
		boolean collide = (ballHeadX >= paddle.x && ball.x <= maxX);
		if (collide) {
			// Example: with paddle.y = 20 and Paddle.HEIGHT = 10, a ball at y = 28 hits (28 - 10
			// <= 20) and is placed at y = 32.
			if (ball.y - Paddle.HEIGHT <= paddle.y) {
				ball.y = paddle.y + Paddle.HEIGHT + 2;
				// The new horizontal speed comes from the paddle's getBallXAccel, while the
				// vertical speed is simply reversed.
				ball.vx = paddle.getBallXAccel(ball);
				ball.vy = -ball.vy;
				listener.collisionPaddle();
			}
		}
    }
	
	int getLives() {
		// Returns lives minus one, except that 0 stays 0; for example, 3 lives give 2.
		return lives == 0 ? lives : lives - 1;
	}

}
