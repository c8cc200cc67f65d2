/*
 * Base for timed actions. start binds the target and resets the elapsed time. step adds each
 * frame's time and passes update the progress, clamped to 1. isDone becomes true once the elapsed
 * time reaches the duration.
 */
package org.cocos2d.actions.interval;

import com.melnolia.sprite.FTNode;

/**
 * An action on an FTNode that lasts duration seconds. update receives the progress, 0 to 1.
 */
public abstract class CCIntervalAction {

	protected float duration;
	protected float elapsed;
	protected FTNode target;

	protected CCIntervalAction(float d) {
		duration = d;
	}

	public abstract CCIntervalAction copy();

	public abstract void update(float t);

	public void start(FTNode aTarget) {
		target = aTarget;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		// With duration 0.02 and steps of 0.01, update gets 0.5 and then 1. A zero or negative
		// duration goes straight to 1 rather than dividing by zero.
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	public boolean isDone() {
		// With a zero duration this is already true right after start, before any step.
		return elapsed >= duration;
	}
}
