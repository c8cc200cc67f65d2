/*
 * Static registry that holds the shared Config and maps action names to listeners. doExtraAction
 * runs the listener registered under a name and does nothing for a name with no listener.
 */
package com.melnolia;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry the global variable
 */
public class FreeTime {
	public static final String TAG = FreeTime.class.getSimpleName();
	
	public static Config Config;

	private static final Map<String, ActionListener> actions = new HashMap<String, ActionListener>();
	
	public static void doExtraAction(String action) {
		ActionListener listener = actions.get(action);
		if (listener != null) {
			listener.doAction();
		}
	}
	
	public static void addActionListener(String action, ActionListener listener) {
		// A second registration under the same name replaces the first.
		actions.put(action, listener);
	}

}
