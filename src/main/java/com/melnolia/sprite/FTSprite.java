/*
 * Gives FTNode several constructors that pick a whole texture, a sub-rectangle of a texture or
 * region, or an existing Sprite as the source, plus a getter that reads back the current texture
 * area as a region.
 */
package com.melnolia.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FTSprite extends FTNode {
	
	public FTSprite(Texture aTexture){
		// Uses the whole texture: the source rectangle starts at 0,0 and spans the texture's full
		// width and height.
		super(aTexture,0,0,aTexture.getWidth(),aTexture.getHeight());
	}
	
	public FTSprite(Texture aTexture,int srcWidth, int srcHeight){
		// The source rectangle is anchored at 0,0 with the given size.
		super(aTexture,0,0,srcWidth,srcHeight);
	}
	
	public FTSprite(Texture aTexture,int srcX,int srcY,int srcWidth, int srcHeight){
		super(aTexture,srcX,srcY,srcWidth,srcHeight);
	}
	
	public FTSprite(TextureRegion aTextureRegion,
			int srcX, int srcY, int srcWidth, int srcHeight) {
		super(aTextureRegion,srcX,srcY,srcWidth,srcHeight);
	}
	
	public FTSprite(TextureRegion aTextureRegion){
		super(aTextureRegion);
	}
	
	public FTSprite(Sprite sprite){
		super(sprite);
	}
	
	public FTSprite(){
		// No texture is set; the tint becomes opaque white, with all four components at 1.
		setColor(1f,1f,1f,1f);
	}
	
	public TextureRegion getRegion(){
		// Builds a new region on each call from the texture and the current U/V corners, so a
		// region already returned keeps its coordinates if this node's coordinates change later.
		return new TextureRegion(getTexture(),getU(),getV(),getU2(),getV2());
	}
}
