/*
 * A single-method hook for code that runs once per frame and receives the elapsed step in seconds.
 */
package org.cocos2d.actions;

/**
 * Called once a frame with the frame's step in seconds.
 */
public interface UpdateCallback {

	void update(float deltaTime);
}
