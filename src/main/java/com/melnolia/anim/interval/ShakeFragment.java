/*
 * Jolts the target sideways in alternating directions a set number of times across the duration.
 * stop puts the target back at its start position.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.sprite.GameObject;

import org.cocos2d.types.CGPoint;

public class ShakeFragment extends IntervalFragment {
    private static final int DELTA_X = 10;
    private CGPoint startPosition;
    private int count = 0;
    private int deltaX = DELTA_X;
    private int sum;

    protected ShakeFragment(float duration, float shakeTime) {
        super(duration);
        // sum is the number of jolts; duration 1 with shakeTime 0.25 gives 4.
        sum = (int)(duration/shakeTime);
    }

    public static ShakeFragment action(float duration, float shakeTime) {
        return new ShakeFragment(duration, shakeTime);
    }

    @Override
    public void start(GameObject body) {
        super.start(body);
        startPosition = body.getCGPosition();
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        // current counts the shake slots reached. Each time it passes count, the position is
        // pushed by deltaX and the sign flips, so the x offset goes +10, 0, +10, 0. A frame that
        // passes several slots at once still applies only one push.
        int current = (int) (sum * time);
        if(current>sum) {
            current = sum;
        }
        if (count < current)  {
            count  = current;
            target.getPosition().add(deltaX, 0, 0);
            deltaX = - deltaX;
        }
    }

    @Override
    public void stop() {
        target.setPosition(startPosition);
    }
}
