/*
 * Fixed layout values: x runs from 0 to 479, and the block grid holds 12 columns by 8 rows of
 * Block-sized cells. The other values place the score bar, the score text and the top bars.
 */
package com.rennevia.game.paddle;

public interface LayoutConstant {

	public static final float LAYOUT_MAX_Y = 620f;
	public static final float LAYOUT_MAX_X = 479f;

	public static final int BLOCK_COL_MAX = 12;
	public static final int BLOCK_ROW_MAX = 8;
	public static final float LAYOUT_MIN_X = 0;

	public static final int LEVEL_BLOCK_LAYOUT_MAX_Y = 690;
	public static final int LEVEL_BLOCK_LAYOUT_MIN_X = 35;

	public static final int BLOCK_LAYOUT_MIN_X = 12;
	public static final int BLOCK_LAYOUT_MAX_Y = 590;

	/**
	 * 38 × 12 + 12 = 468, the right edge of the block grid.
	 */
	public static final float BLOCK_LAYOUT_MAX_X = Block.WIDTH * BLOCK_COL_MAX + BLOCK_LAYOUT_MIN_X;
	/**
	 * 590 − 8 × 23 = 406.
	 */
	public static final float BLOCK_LAYOUT_MIN_Y = BLOCK_LAYOUT_MAX_Y - BLOCK_ROW_MAX * Block.HEIGHT;

	public static final float SCORE_BAR_Y = 674;
	public static final float SCORE_Y = 707;

	public static final int PLAY_TOP_Y = 735;
	public static final int PLAY_TOP_HEIGHT = 65;

	public static final int PLAY_BAR_Y = 659;
	public static final int PLAY_BAR_HEIGHT = 76;
}
