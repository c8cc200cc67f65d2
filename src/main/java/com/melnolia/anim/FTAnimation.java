/*
 * Keeps a fixed set of frames and returns one by index; callers must keep the index within 0 to
 * getFrameSize() - 1.
 */
package com.melnolia.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The frames that a FrameFragment shows in turn.
 */
public class FTAnimation {

	private final TextureRegion[] frames;

	public FTAnimation(TextureRegion... frames) {
		// Any array passed in is kept by reference, not copied.
		this.frames = frames;
	}

	public int getFrameSize() {
		return frames.length;
	}

	public TextureRegion getKeyFrame(int index) {
		return frames[index];
	}
}
