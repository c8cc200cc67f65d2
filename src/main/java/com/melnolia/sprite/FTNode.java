/*
 * A Sprite that keeps its own Vector3 position next to the Sprite's, so movers can change the
 * vector returned by getPosition and still see the result on screen. Every setPosition overload
 * funnels into the float one, which updates both copies. draw copies the vector back into the
 * Sprite first, so a direct change to the vector wins over the Sprite's coordinates.
 */
package com.melnolia.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import org.cocos2d.types.CGPoint;

/**
 * A sprite that the Director and the cocos2d actions can move. It draws at its live position.
 */
public class FTNode extends Sprite implements GameObject {

	/**
	 * The setters always write z as 0; only x and y reach the Sprite.
	 */
	private final Vector3 position = new Vector3();

	public FTNode() {
	}

	public FTNode(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(texture, srcX, srcY, srcWidth, srcHeight);
	}

	public FTNode(TextureRegion region, int srcX, int srcY, int srcWidth, int srcHeight) {
		super(region, srcX, srcY, srcWidth, srcHeight);
	}

	public FTNode(TextureRegion region) {
		super(region);
	}

	public FTNode(Sprite sprite) {
		super(sprite);
		// Only this constructor seeds the vector from a source; the others leave it at the origin.
		position.set(sprite.getX(), sprite.getY(), 0);
	}

	@Override
	public CGPoint getCGPosition() {
		return CGPoint.make(position.x, position.y);
	}

	@Override
	public Vector3 getPosition() {
		return position;
	}

	@Override
	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	@Override
	public void setPosition(float x, float y) {
		position.set(x, y, 0);
		// Calls the Sprite's setter rather than this override, so the Sprite's vertices follow at
		// once without recursing.
		super.setPosition(x, y);
	}

	@Override
	public void setPosition(Vector3 p) {
		setPosition(p.x, p.y);
	}

	@Override
	public void draw(Batch batch) {
		// Syncs from the vector before drawing, so moves made through getPosition since the last
		// setPosition show up in this frame.
		super.setPosition(position.x, position.y);
		super.draw(batch);
	}
}
