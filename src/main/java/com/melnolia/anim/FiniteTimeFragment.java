/*
 * Base for fragments with a fixed duration in seconds. This class draws nothing and reports done
 * at once, so a plain instance is removed after one frame. SequenceFragment uses a zero-duration
 * instance as filler for a single action.
 */
package com.melnolia.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FiniteTimeFragment extends Fragment {
    protected float duration;

    public static FiniteTimeFragment action(float d) {
        return new FiniteTimeFragment(d);
    }

    protected FiniteTimeFragment(float d) {
        duration = d;

    }

    public void render(SpriteBatch batcher, float deltaTime) {

    }


    public void update(SpriteBatch batcher, float time) {

    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void stop() {

    }

    public FiniteTimeFragment reverse() {
        return null;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * A SequenceFragment sums its children's durations when it is built, so changing a child's
     * duration later does not change the sequence total.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

}
