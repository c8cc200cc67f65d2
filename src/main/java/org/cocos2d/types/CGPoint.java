/*
 * A mutable 2D point with public float fields; make and zero always return new instances, so
 * changing one never affects another.
 */
package org.cocos2d.types;

public class CGPoint {

	public float x, y;

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.set(x, y);
		return p;
	}

	public static CGPoint zero() {
		return new CGPoint();
	}

	public void set(CGPoint p) {
		set(p.x, p.y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
