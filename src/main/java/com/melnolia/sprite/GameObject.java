/*
 * The contract the animation fragments use to read and move whatever they act on, and to swap its
 * texture region for frame animations. FTNode implements it with a live Vector3 behind both the
 * CGPoint and the float setters.
 */
package com.melnolia.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import org.cocos2d.types.CGPoint;

/**
 * What the Director's fragments act on.
 */
public interface GameObject {

	/**
	 * A copy of the position; changing it does not move the object.
	 */
	CGPoint getCGPosition();

	/**
	 * The live position; changing it moves the object.
	 */
	Vector3 getPosition();

	void setPosition(CGPoint position);

	void setPosition(float x, float y);

	void setPosition(Vector3 position);

	void setRegion(TextureRegion region);
}
