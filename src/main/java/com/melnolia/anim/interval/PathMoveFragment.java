/*
 * Steps the target through a list of positions, one entry per equal slice of the duration, jumping
 * between entries with no blending.
 */
package com.melnolia.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

public class PathMoveFragment extends IntervalFragment {
    private List<Vector3> paths;

    public static PathMoveFragment action(float duration, List<Vector3> paths) {
        return new PathMoveFragment(duration, paths);
    }

    protected PathMoveFragment(float duration, List<Vector3> paths) {
        super(duration);
        this.paths = paths;
    }

    @Override
    public void update(SpriteBatch batcher, float time) {
        int numberOfPaths = paths.size();
        // With 10 points, time 0.35 gives index 3, and time 1 gives 10, which is clamped to the
        // last index, 9.
        int idx = (int) (numberOfPaths * time);
        if (idx >= numberOfPaths) {
            idx = numberOfPaths - 1;
        }
        target.setPosition(paths.get(idx));
    }
}
