/*
 * Loads level n from data/levels/n.txt. The first line holds the ball ratio, the paddle style code
 * and the lives; the rest is a grid of cell codes that becomes the block list. Loading also raises
 * the saved highest level, and any read or parse error is rethrown as a RuntimeException.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Gdx;
import com.melnolia.FreeTime;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Level {

	public static final int MAX_BEAT = 7;

	public int rate;
	public int lives;
	public float ballRatio;
	public Paddle.Type paddleStyle;

	public static final int LEVEL_MAX = 48;

	public List<Block> blocks = new ArrayList<Block>();

	public Level(int level) {
		loadLevel(level);
	}

	public boolean nextLevel() {
		// Level 48 is the last; from it nextLevel returns false and keeps the current level.
		if (rate + 1 <= Level.LEVEL_MAX) {
			loadLevel(rate + 1);
			return true;
		}

		return false;
	}

	public void loadLevel(int level) {
		this.rate = level;
		// The level is recorded before the file is read, so a level whose file fails still raises
		// the saved maximum.
		FreeTime.Config.updateMaxLevel(level);
		loadFile();
	}

	public static boolean isStar(int beat) {
		return beat > 0 && beat <= MAX_BEAT;
	}

	private void loadFile() {

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(Gdx.files.internal("data/levels/" + rate
					+ ".txt").read()));
			String temp = br.readLine();

			// 读取球速，挡板长度和生命值
			updateInfo(temp);

			StringBuilder sb = new StringBuilder();
			while ((temp = br.readLine()) != null) {
				// Codes must be separated by single spaces: an empty line or a double space gives
				// an empty element, and parseInt then throws.
				sb.append(temp + " ");
			}

			br.close();

			String[] elements = sb.toString().split(" ");
			int[] levelArray = new int[elements.length];
			for (int i = 0; i < levelArray.length; i++) {
				levelArray[i] = Integer.parseInt(elements[i]);
			}

			generateBlocks(levelArray);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	private void updateInfo(String headinfo) {
		String[] infos = headinfo.split(" ");

		this.ballRatio = Float.parseFloat(infos[0]);

		int style = Integer.parseInt(infos[1]);
		// Any other code leaves paddleStyle unchanged, which is null on the first load.
		switch (style) {
		case 1:
			this.paddleStyle = Paddle.Type.Longest;
			break;
		case 2:
			this.paddleStyle = Paddle.Type.Normal;
			break;
		case 3:
			this.paddleStyle = Paddle.Type.Shortest;
			break;
		default:
			break;
		}

		this.lives = Integer.parseInt(infos[2]);
	}

	private void generateBlocks(int[] levelArray) {
		blocks.clear();
		int index = 0;
		// The int y steps through 590, 567 … 429 and x through 12, 50 … 430, giving 8 rows of 12
		// cells, so the file needs at least 96 codes. index = row × 12 + column, top row first.
		// Code 0 leaves a cell empty; code 6 gives type 5, a bomb block.
		for (int y = LayoutConstant.BLOCK_LAYOUT_MAX_Y; y > LayoutConstant.BLOCK_LAYOUT_MIN_Y; y -= Block.HEIGHT) {
			for (int x = LayoutConstant.BLOCK_LAYOUT_MIN_X; x < LayoutConstant.BLOCK_LAYOUT_MAX_X; x += Block.WIDTH, index++) {
				if (levelArray[index] >= 1)
					blocks.add(new Block(x, y, levelArray[index] - 1, index));
			}
		}
	}
}
