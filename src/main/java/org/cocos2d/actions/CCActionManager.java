/*
 * A process-wide list of running interval actions. addAction starts an action on its target at
 * once and then queues it. Each update steps every queued action by the frame time and drops the
 * ones that report done.
 */
package org.cocos2d.actions;

import com.melnolia.sprite.FTNode;

import org.cocos2d.actions.interval.CCIntervalAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the running actions; Game advances them every frame through FTScheduler.
 */
public class CCActionManager {

	/**
	 * Created lazily on first use; this class has no way to clear it, so its actions outlive any
	 * one Game.
	 */
	private static CCActionManager sharedManager;

	private final List<CCIntervalAction> actions = new ArrayList<CCIntervalAction>();

	public static CCActionManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = new CCActionManager();
		}
		return sharedManager;
	}

	public void addAction(CCIntervalAction action, FTNode target) {
		action.start(target);
		actions.add(action);
	}

	public void update(float dt) {
		// Iterates over a copy, so an action's update can add new actions without a
		// ConcurrentModificationException; actions added this way first step on the next update.
		for (CCIntervalAction action : new ArrayList<CCIntervalAction>(actions)) {
			action.step(dt);
			if (action.isDone()) {
				// remove drops the first entry equal to the action, so an action added twice is
				// removed one entry at a time.
				actions.remove(action);
			}
		}
	}
}
