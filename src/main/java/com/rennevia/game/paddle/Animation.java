/*
 * Plays a frame strip from one texture: draw adds elapsed time to stateTime, picks the frame from
 * it and draws that row, until the index passes the last frame and isOver turns true.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Animation {
	
	Texture keyFrames;
	
	float x;
	float y;
	float stateTime = 0;
	float srcWidth;
	float srcHeight;
	
	int frames;
	float frameDuration;
	
	public boolean isOver = false;
	
	public Animation (float frameDuration, Texture texture, float x, float y, int frames, float w, float h) {
		this.frameDuration = frameDuration;
		this.keyFrames = texture;
		this.x = x;
		this.y = y;
		this.srcWidth = w;
		this.srcHeight = h;
		this.frames = frames;
	}
	
	public void draw (float deltaTime, SpriteBatch batcher) {
		
		stateTime += deltaTime;
		int frameNO = getNextFrameNumber();
		
		if(!isOver)
			batcher.draw(keyFrames,(int) x, (int) y, (int)Block.WIDTH, (int) (frameNO * srcHeight), (int)srcWidth, (int)srcHeight);
	}
	
	private int getNextFrameNumber() {
		
		// For example, frameDuration 0.1 and stateTime 0.25 give frame 2, read from source y 2 ×
		// srcHeight.
		int frameNumber = (int)(stateTime / frameDuration);
		
		if(frameNumber > frames -1)
			isOver = true;
		
		return frameNumber;
	}
}
