/*
 * Callbacks through which a World reports wall, paddle, block and bomb hits.
 */
package com.rennevia.game.paddle;

public interface CollisionListener {

	void collisionWall();

	void collisionPaddle();

	void collisionBlock();
	
	void collisionBomb();
}
