/*
 * Holds the ball's position, velocity and fire flag; both velocity components start at ACCEL
 * (200), and resetV restores them.
 */
package com.rennevia.game.paddle;

/**
 * 球类
 */
public class Ball {

	public static final int ACCEL = 200;

	public static float WIDTH = 1.6f * 25f;
	public static float HEIGHT = 1.6f * 25f;

	public static float HALF_WIDTH = WIDTH / 2;

	float x = 160;
	float y = World.MAX_Y - 40f - HEIGHT - 1;

	float vx = ACCEL;
	float vy = ACCEL;
	
	private boolean isFire = false;

	public void resetV() {
		vx = ACCEL;
		vy = ACCEL;
	}
	
	public boolean isFire() {
		return isFire;
	}
	
	public void setFire(boolean isFire) {
		this.isFire = isFire;
	}
}
