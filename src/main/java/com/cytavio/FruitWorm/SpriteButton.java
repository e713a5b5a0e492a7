/*
 * Provides a sprite button that dims while pressed and restores when released. It can carry a
 * centred text label and a star-grade tile, and the presence of the star marks the button as
 * unlocked. onAreaTouched drives the highlight and calls doAction on release. setPos places a
 * button within a vertical stack of equal-height buttons.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class SpriteButton extends Sprite{

	private TiledSprite starGrade = null;
	
	public SpriteButton(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

	}
	
	/**
	 * The sprite is built from the position and region only; the size and the two speed arguments
	 * do not affect it.
	 */
	public SpriteButton(final float pX, final float pY, final TextureRegion pTextureRegion, final float pWidth, final float pHeight, final float flowXSpeed, final float flowYSpeed) {
		super(pX, pY, pTextureRegion);
	}

	
	public SpriteButton(float pX, float pY, TextureRegion pTextureRegion, Font mainFont, String btnText, float r, float g, float b, float a) {
		super(pX, pY, pTextureRegion);
		
		Text labelText = new Text(0, 0, mainFont, btnText, HorizontalAlign.CENTER);
        // The label is centred horizontally and placed at 30% of the spare height, nearer the top
        // than the bottom.
        labelText.setPosition((this.getWidth() - labelText.getWidth()) * 0.5f, (this.getHeight() - labelText.getHeight()) * 0.3f);
		labelText.setColor(r, g, b);
		this.setAlpha(a);
		this.attachChild(labelText);
		
	}
	
	/**
	 * The star is a 16x16 tile centred horizontally at 90% of the spare height, and grade selects
	 * its tile index. setStarGrade has to run before updateStarGrade, which uses the star without
	 * a null check.
	 */
	public void setStarGrade(int grade, TiledTextureRegion starGradeTex) {
		this.starGrade = new TiledSprite(0, 0, 16, 16, starGradeTex.clone());
		starGrade.setPosition((this.getWidth() - 16) * 0.5f, (this.getHeight() - 16) * 0.9f);
		starGrade.setCurrentTileIndex(grade);
		attachChild(starGrade);
	}
	
	public void updateStarGrade(int grade) {
		this.starGrade.setCurrentTileIndex(grade);
	}
	
	public boolean isUnlocked() {
		return (this.starGrade != null);
	}
	
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        final int action = pSceneTouchEvent.getAction();
        switch(action) {
        	case TouchEvent.ACTION_DOWN: 
                // highlight on
        		this.setAlpha(0.7f);
        		break;
        	case TouchEvent.ACTION_MOVE: { 
        		// may have moved outside with finger still down, so un-highlight
        		this.setAlpha(1f);
        		break;
        	}
        	case TouchEvent.ACTION_UP: {
        		// do action
        		this.setAlpha(1f);
        		doAction();
                break;
        	}
        	default:
        		break;
        }
    
        // Returns true for every action, so the touch is always treated as handled.
        return true;
	}
	
	public void doAction() {
		// Waits one second on a separate thread, then resets the alpha to 1.
		new Thread() {
	        @Override                      
	        public void run() {
	              try{
                      Thread.sleep(1000);
                      setAlpha(1f);
	              }catch(Exception e){
	                   Debug.e(StackTraceUtil.getStackTrace(e));
	               }
	        }
		}.start();
	}
	
	public void setPos(int buttonIndex, int buttonCount, int mCameraWidth, int mCameraHeight) {
	   	// Stacks the buttons vertically, centered horizontally
    	//-----------------------------------------------------   	
    	float groupedHeight = this.getHeight() * buttonCount * 1.5f;
    	// Example with height 60, three buttons and an 800x480 camera: groupedHeight is 270, the
    	// top button sits at y=(480-270)*0.7=147, and button 1 sits 65 lower at 212. Each step
    	// down is the button height plus 5.
    	this.setPosition((mCameraWidth - this.getWidth()) * 0.5f, (mCameraHeight - groupedHeight) * 0.70f+ buttonIndex * (this.getHeight() + 5));
    	this.setAlpha(1f);
    }
	
}
