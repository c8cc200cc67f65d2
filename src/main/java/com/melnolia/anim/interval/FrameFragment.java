/*
 * Shows an FTAnimation's frames on the target, spread evenly over the duration, by setting the
 * target's region on each update.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.anim.FTAnimation;

public class FrameFragment extends IntervalFragment {

    private final FTAnimation animation;

    public static FrameFragment action(float duration, FTAnimation animation) {
        return new FrameFragment(duration, animation);
    }

    protected FrameFragment(float duration, FTAnimation animation) {
        super(duration);
        this.animation = animation;
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        int numberOfFrames = animation.getFrameSize();
        // Progress maps to a frame by truncation. With 4 frames, time 0.6 gives frame 2, and time
        // 1 gives 4, which is clamped to the last frame, 3.
        int idx = (int) (numberOfFrames * time);

        if (idx >= numberOfFrames) {
            idx = numberOfFrames - 1;
        }
        target.setRegion( animation.getKeyFrame(idx) );
    }
}
