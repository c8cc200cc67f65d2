/*
 * Moves the target in a straight line over the duration, from wherever it is when started to a
 * fixed end point.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.sprite.GameObject;

import org.cocos2d.types.CGPoint;

public class MoveToFragment extends IntervalFragment {
    private CGPoint startPosition, endPosition;
    protected CGPoint delta;

    public static MoveToFragment action(float t, CGPoint pos) {
        return new MoveToFragment(t, pos);
    }

    protected MoveToFragment(float t, CGPoint pos) {
        super(t);
        endPosition = CGPoint.make(pos.x, pos.y);
        delta = CGPoint.zero();
    }

    /**
     * delta is fixed in start, so a new end point takes effect only on the next start.
     */
    public void setEndPosition(CGPoint pos) {
        endPosition.set( pos );
    }

    @Override
    public void start(GameObject aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getCGPosition();
        // delta is computed once per start. From (10,20) to (50,20) it is (40,0), and progress
        // 0.25 puts the target at (20,20).
        delta.set( endPosition.x-startPosition.x, endPosition.y-startPosition.y );
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        target.setPosition( startPosition.x + delta.x * time, startPosition.y + delta.y * time );
    }
}
