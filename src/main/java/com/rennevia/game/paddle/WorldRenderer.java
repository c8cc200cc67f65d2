/*
 * Draws one World frame with the game's shared SpriteBatch. The paddle, ball, live blocks and
 * break animations go in one batch pass, and the fire effect in a second. Blocks that World moved
 * to disBlocks become 5-frame Animations here and are cleared from World. Finished animations are
 * dropped.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.Game;

import java.util.ArrayList;
import java.util.List;

public class WorldRenderer {
	private static final int BREAK_BLOCK_FRAME = 5;
	SpriteBatch batcher;
	World world;
	Game game;
	List<Animation> disBlockAnims = new ArrayList<Animation>();
	List<Animation> removingBlockAnims = new ArrayList<Animation>();

	public WorldRenderer(Game game, World world) {
		this.world = world;
		this.game = game;
		this.batcher = game.getSpriteBatch();
	}

	public void render(float deltaTime) {
		batcher.enableBlending();
		batcher.begin();
		batcher.draw(Assets.paddle, world.paddle.x, world.paddle.y, Paddle.WIDTH, Paddle.HEIGHT);
		batcher.draw(Assets.ball, world.ball.x, world.ball.y);

		for (Block block : world.blocks) {
			// Each block type is one Block.HEIGHT-tall row of blocksTexture; type 2, for example,
			// draws the strip starting at y = 2 * Block.HEIGHT.
			batcher.draw(Assets.blocksTexture, block.x, block.y, 0, (int) (block.type * Block.HEIGHT),
					(int) Block.WIDTH, (int) Block.HEIGHT);
		}
		displayDisBlocks(deltaTime);
		batcher.end();
		batcher.begin();
		world.fireEffect.draw(batcher, deltaTime);
		batcher.end();
	}

	private void displayDisBlocks(float deltaTime) {
		for (Block block : world.disBlocks) {
			disBlockAnims.add(new Animation(0.05f, Assets.blocksTexture, block.x, block.y, BREAK_BLOCK_FRAME,
					Block.WIDTH, Block.HEIGHT));
		}
		// Clearing hands each broken block over only once, so it gets a single animation.
		world.disBlocks.clear();
		for (Animation animation : disBlockAnims) {
			if (animation.isOver) {
				removingBlockAnims.add(animation);
				continue;
			}
			animation.draw(deltaTime, batcher);
		}
		// Finished animations are removed after the loop so the list is not changed while it is
		// being iterated.
		disBlockAnims.removeAll(removingBlockAnims);
		removingBlockAnims.clear();
	}
}
