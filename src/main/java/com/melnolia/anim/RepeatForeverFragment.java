/*
 * Keeps restarting a wrapped interval fragment each time it finishes. It never reports done
 * itself, so it stays with the Director until it is removed.
 */
package com.melnolia.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.anim.interval.IntervalFragment;
import com.melnolia.sprite.GameObject;

public class RepeatForeverFragment extends Fragment{
    protected IntervalFragment other;

    public static RepeatForeverFragment action(IntervalFragment other) {
        return new RepeatForeverFragment(other);
    }

    protected RepeatForeverFragment(IntervalFragment other) {
        this.other = other;
    }

    public void start(GameObject aTarget) {
        super.start(aTarget);
        // The wrapped fragment is bound to the same target as this one.
        other.start(target);
    }

    public void render(SpriteBatch batcher, float deltaTime) {
        other.render(batcher, deltaTime);
        if (other.isDone()) {
            float diff = other.duration + deltaTime - other.getElapsed();
            // start resets the wrapped fragment, so the render after it is a first tick: elapsed
            // is set to 0, and the opening state is drawn in the same frame the last cycle ended.
            other.start(target);
            other.render(batcher, diff);
        }
    }

    @Override
    public void update(SpriteBatch batcher, float time) {

    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void stop() {

    }
}
