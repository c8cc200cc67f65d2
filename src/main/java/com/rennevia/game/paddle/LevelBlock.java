/*
 * A level-select tile with a position, a lock state and a level number; isClicked tests a point
 * against its 95 × 96 rectangle.
 */
package com.rennevia.game.paddle;

/**
 * 基砖块类
 */
public class LevelBlock {
	
	public static float WIDTH = 5f * 19f ;
	public static float HEIGHT = 5f * 19.2f;
	
	public static final int UNLOCK_TYPE  = 0;
	public static final int LOCK_TYPE = 1;

	public float x;
	public float y;

	public int type;
	public final int number;

	public LevelBlock(float x, float y, int type, int n) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.number = n;
	}
	
	public boolean isLock() {
		return type == LOCK_TYPE;
	}
	
	public boolean isClicked(float touchX, float touchY) {
		
		// The bounds are strict, so a touch exactly on an edge counts as a miss.
		return touchX > x && touchX < x + WIDTH && touchY > y && touchY < y + HEIGHT;
	}

}
