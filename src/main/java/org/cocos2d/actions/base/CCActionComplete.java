package org.cocos2d.actions.base;

/**
 * Single-method callback taking no arguments and returning nothing.
 */
public interface CCActionComplete {

	public void listener ();
	
}
