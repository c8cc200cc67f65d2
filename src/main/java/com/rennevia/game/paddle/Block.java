package com.rennevia.game.paddle;

/**
 * 基砖块类
 */
public class Block {
	
	public static float WIDTH = 2f * 19f ;
	public static float HEIGHT = 2f * 11.5f;
	
	/**
	 * Compared with the stored type, which is the level-file value minus 1, so a cell value of 6
	 * is a bomb.
	 */
	public static final int BOOM = 5;

	public float x;
	public float y;

	public int type;
	public int seq;
	//是否被打了
	public boolean isBroken = false;

	public Block(float x, float y, int type, int seq) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.seq = seq;
	}
	
	public boolean isBoom() {
		return type == BOOM;
	}
	
	/**
	 * Neighbours come from seq alone in a 12-column grid, e.g. seq 13 gives 1, 12, 14 and 25. The
	 * grid does not wrap, so seq 12 has no left neighbour and seq 11 no right one.
	 */
	public boolean isInBoomArea(int s) {
		int up = seq - LayoutConstant.BLOCK_COL_MAX;
		int left = seq % LayoutConstant.BLOCK_COL_MAX == 0 ? -1 : seq - 1;
		int right = seq % LayoutConstant.BLOCK_COL_MAX == LayoutConstant.BLOCK_COL_MAX - 1 ? -1 : seq + 1;
		int down = seq + LayoutConstant.BLOCK_COL_MAX;
		
		return s == up || s == left || s == right || s == down;
	}

}
