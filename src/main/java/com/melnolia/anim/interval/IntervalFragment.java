/*
 * Turns frame deltas into a progress between 0 and 1 and passes it to update, which subclasses
 * override to apply their effect. start resets the clock, and isDone compares the accumulated
 * seconds with duration.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.anim.FiniteTimeFragment;
import com.melnolia.sprite.GameObject;

public class IntervalFragment extends FiniteTimeFragment {
    protected float elapsed = 0;
    private boolean firstTick = true;

    public float getElapsed() {
        return elapsed;
    }

    public static IntervalFragment action(float d) {
        return new IntervalFragment(d);
    }

    protected IntervalFragment(float d) {
        super(d);
    }

    @Override
    public void render(SpriteBatch batcher, float deltaTime) {
        // The first render after start draws progress 0 and ignores deltaTime. With duration 1 and
        // steps of 0.25, the renders draw 0, 0.25, 0.5, 0.75 and 1, and the fragment is done after
        // the fifth render.
        if (firstTick) {
            firstTick = false;
            elapsed = 0;
        } else {
            elapsed += deltaTime;
        }

        // A fragment with no duration is at its end at once.
        update(batcher, duration == 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public void start(GameObject body) {
        super.start(body);
        elapsed = 0f;
        firstTick = true;
    }

    @Override
    public boolean isDone() {
        // A zero-duration fragment is done after its first render.
        return (elapsed >= duration);
    }

    @Override
    public void stop() {

    }
}
