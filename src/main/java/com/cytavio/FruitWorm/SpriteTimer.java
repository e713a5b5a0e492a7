package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

// Game Timer
public class SpriteTimer extends Sprite {
		
	private ChangeableText text;
	/**
	 * The countdown starts at 60 and resetTimer returns to it.
	 */
	private static final int START_COUNTDOWN = 60;
	private long timer = START_COUNTDOWN;
		
	public SpriteTimer(float pX, float pY, TextureRegion pTextureRegion, Font mainFont, float r, float g, float b, float a) {
		super(pX, pY, pTextureRegion);
		
		this.timer = START_COUNTDOWN;
		
		// Room for 3 characters. "%02d" gives two for values 0 to 60.
		text = new ChangeableText(0, 0, mainFont, this.toString(), HorizontalAlign.CENTER, 3);
        text.setPosition((this.getWidth() - text.getWidth()) /2f + 1, (this.getHeight() - text.getHeight()) /2f + 1);
		text.setColor(r, g, b);
		this.setAlpha(a);
		this.attachChild(text);
		
	}
	
	//Return timer counter
	public long getTimer() {
		return this.timer;
	}
	
	//Reset timer to the start countdown
	public void resetTimer() {
		// The shown text stays as it was until the next decrease.
		this.timer = START_COUNTDOWN;
	}
	
	//Decrement timer by 1
	public void decrease() {
		// Stops at 0 and never goes negative. At 0 the text is not redrawn.
		if (this.timer > 0) {
			this.timer -= 1;
			text.setText(this.toString());
		}
	}
	
	//Return the timer formatted to 2 digits
	public String toString() {
		return String.format("%02d", this.timer);
	}
	
}
