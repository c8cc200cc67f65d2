/*
 * Interval action that resets its target to scale 1 and rotation 0 as soon as it starts. Update
 * does nothing, so the rest of its duration only passes time.
 */
package org.cocos2d.actions.interval;

import com.melnolia.sprite.FTNode;

public class CCReset extends CCIntervalAction
{
//
// Constructors
//
	public static CCReset action(float d)
	{
		return new CCReset(d);
	}

	protected CCReset(float d)
	{
		super(d);
	}

//
// Overrides
//
	public void update(float t)
	{
	}

	@Override
	public CCReset copy()
	{
		return new CCReset(duration);
	}

	@Override
	public void start(FTNode aTarget)
	{
		super.start(aTarget);
		// The reset happens in one step at start, not gradually over the duration.
		aTarget.setScale(1.0f);
		aTarget.setRotation(0.0f);
	}
}
