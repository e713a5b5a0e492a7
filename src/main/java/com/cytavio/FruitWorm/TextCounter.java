/*
 * Holds the on-screen text that a counter subclass updates. setupDisplay builds it from toString
 * at the given position, colours it white, sets z-index 5 and attaches it to the scene.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class TextCounter {
	
	protected ChangeableText display;
	
	public void setupDisplay(int posX, int posY, Font displayFont, Scene mainScene)
    {
    	display = new ChangeableText(posX, posY, displayFont, this.toString());
		display.setColor(1.0f, 1.0f, 1.0f);
		display.setZIndex(5);
        mainScene.attachChild(display);
    }
}
