/*
 * Zero-duration fragment: each render applies update with time 1, the end state, and isDone is
 * always true, so the Director drops it after a single frame.
 */
package com.melnolia.anim.instant;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.anim.FiniteTimeFragment;

public class InstantFragment extends FiniteTimeFragment {

    protected InstantFragment() {
        super(0);
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void render(SpriteBatch batcher, float deltaTime) {
        update(batcher, 1);
    }

    @Override
    public void update(SpriteBatch batcher, float time) {

    }
}
