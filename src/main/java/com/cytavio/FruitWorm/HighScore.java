/*
 * Shows the stored top score as a pulsing yellow line of text. setupDisplay must run first: it
 * creates the text with room for one formatted score and attaches it to a scene. updateHighScore
 * then reads the score from the game database, refreshes the text and re-centres it near the
 * bottom of the screen.
 */
package com.cytavio.FruitWorm;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class HighScore {
    // ===========================================================
    // Fields
    // ===========================================================
	
	private ChangeableText display;
	
    // ===========================================================
    // Constructors
    // ===========================================================
	public HighScore() {}
	
	// ===========================================================
    // Methods
    // ===========================================================
	
	public void updateHighScore() {
		// Does nothing until setupDisplay has created the text.
		if (display != null) {
			display.setText(this.toString());
			// Centred horizontally, 80px above the bottom edge
			display.setPosition((MainMenu.CAMERA_WIDTH - display.getWidth()) / 2, (MainMenu.CAMERA_HEIGHT - display.getHeight()) - 80.0f);
		}
    }

	@Override
	public String toString() {
		// Zero-padded to eight digits; for example, a score of 1234 shows as High Score: 00001234.
		return String.format("High Score: %08d", MainMenu.gameDatabase.getTopScore());
	}

	public void setupDisplay(int x, int y, Font f, Scene scene) {
		String txt = String.format("High Score: %08d", 0);
		
		// The last argument caps the text at 20 characters, the length of the zero-score string.
		display = new ChangeableText(x, y, f, txt, HorizontalAlign.CENTER, txt.length());
		
		Color c = new Color(255, 240, 16);
		display.setColor(c.getFRed(), c.getFGreen(), c.getFBlue());
		display.setZIndex(5);
		
		// Fades from full to half opacity and back every 0.4 seconds, without end.
		IEntityModifier mod = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.2f, 1.0f, 0.5f), new AlphaModifier(.2f, 0.5f, 1.0f)));
		display.registerEntityModifier(mod);
		
		// Standard alpha blending, so the changing alpha shows as transparency.
		display.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		scene.attachChild(display);
	}
}
