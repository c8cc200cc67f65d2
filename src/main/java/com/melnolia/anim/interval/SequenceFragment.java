/*
 * Runs two finite-time fragments back to back as one interval fragment; longer chains are nested,
 * so actions(a, b, c) becomes a sequence of (a then b) followed by c. The total duration is the
 * sum. update splits the overall progress at split and drives the first child before that point
 * and the second after it, each with rescaled progress. The children are started, updated and
 * stopped by update itself; their own render and elapsed time are not used.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melnolia.anim.FiniteTimeFragment;
import com.melnolia.sprite.GameObject;

public class SequenceFragment extends IntervalFragment {
    private int last;
    private float split;
    private FiniteTimeFragment[] actions = new FiniteTimeFragment[2];

    public static SequenceFragment actions(FiniteTimeFragment action1, FiniteTimeFragment ... actions) {
        FiniteTimeFragment prev = action1;
        // A single action is paired with a zero-duration filler, so the result is still a
        // SequenceFragment.
        if(actions.length==0){
            return new SequenceFragment(prev, FiniteTimeFragment.action(0));
        }
        for (FiniteTimeFragment action : actions) {
            prev = new SequenceFragment(prev, action);
        }
        return (SequenceFragment) prev;
    }

    protected SequenceFragment(FiniteTimeFragment one, FiniteTimeFragment two) {
        // The total is taken from the children's durations at construction time.
        super( one.getDuration() + two.getDuration() );
        actions[0] = one;
        actions[1] = two;
    }

    @Override
    public void start(GameObject aTarget) {
        super.start(aTarget);
        // Fraction of the total time given to the first action. For example, 1s then 3s gives
        // 0.25; two instant actions give 1, so both run on the first frame.
        split = duration == 0 ? 1 : actions[0].getDuration() / duration;
        // -1 means no child has been started since this start.
        last = -1;
    }

    @Override
    public void stop() {
        actions[0].stop();
        actions[1].stop();
        super.stop();
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        int found = 0;
        float new_t;

        // Progress past split is rescaled to the second child. With split 0.25, time 0.625 gives
        // (0.625 - 0.25) / 0.75 = 0.5.
        if (time >= split) {
            found = 1;
            if (split == 1) {
                new_t = 1;
            } else {
                new_t = (time - split) / (1 - split );
            }
        } else {
            found = 0;
            if (split != 0){
                new_t = time / split;
            }else {
                new_t = 1;
            }
        }
        // If the first update already falls in the second part, such as after a large frame step
        // or with split 0, the first child is still started, set to its end state and stopped.
        if (last == -1 && found == 1) {
            actions[0].start(target);
            actions[0].update(batcher,1);
            actions[0].stop();
        }

        // On a switch, the child being left is finished at 1 and stopped before the next one
        // starts.
        if (last != found) {
            if (last != -1) {
                actions[last].update(batcher,1);
                actions[last].stop();
            }
            actions[found].start(target);
        }
        actions[found].update(batcher,new_t);
        last = found;
    }
}
