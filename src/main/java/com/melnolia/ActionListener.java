/*
 * A single no-argument callback that FreeTime runs by action name.
 */
package com.melnolia;

public interface ActionListener {

	void doAction();
	
}
