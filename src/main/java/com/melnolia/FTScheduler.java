/*
 * A lazily created single instance keeps a list of UpdateCallback objects. update calls each one
 * in the order it was added, passing the frame time, and removeAll empties the list.
 */
package com.melnolia;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;

public class FTScheduler {
	
	private static FTScheduler instance;
	
	private List<UpdateCallback> updateCallbacks;
	
	private FTScheduler() {
		this.updateCallbacks = new ArrayList<UpdateCallback>();
	}
	
	public static FTScheduler getInstance() {
		if (instance == null) {
			instance = new FTScheduler();
		}
		return instance;
	}
	
	public void addUpdateCallback(UpdateCallback callback) {
		updateCallbacks.add(callback);
	}
	
	public void update(float deltaTime) {
		// Callbacks must not add to this list while the loop runs, or the ArrayList iterator
		// throws ConcurrentModificationException.
		for (UpdateCallback callback : updateCallbacks) {
			callback.update(deltaTime);
		}
	}
	
	public void removeAll() {
		updateCallbacks.clear();
	}
	
}
