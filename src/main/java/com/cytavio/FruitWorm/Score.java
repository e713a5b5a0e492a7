package com.cytavio.FruitWorm;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

/**
 * A single shared instance reached through getInstance, so the score lives in a static field until
 * resetScore is called.
 */
public class Score extends TextCounter{

	private static Score instance;
	private long score = 0;	
	private ArrayList<Color> colorList;
	private int colorIndex;
	
	protected Score() {
		score = 0;
		colorList = new ArrayList<Color>();
		colorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		colorList.add(new Color(0.99f, 0.98f, 0.25f)); 
		colorList.add(new Color(0.99f, 0.63f, 0.63f)); 
		colorList.add(new Color(0.88f, 0.25f, 0.25f)); 
		colorList.add(new Color(0.52f, 0.52f, 0.52f)); 
		colorList.add(new Color(0.52f, 0.52f, 0.52f)); 
		colorList.add(new Color(0.52f, 0.52f, 0.52f)); 
		colorList.add(new Color(0.88f, 0.25f, 0.25f)); 
		colorList.add(new Color(0.99f, 0.63f, 0.63f)); 
		colorList.add(new Color(0.99f, 0.98f, 0.25f)); 
		
	}
	
	// Returns the shared score instance
	public static Score getInstance()
	{
		if (instance == null)
			instance = new Score();
		
		return instance;
	}
	
    // Returns the score
    public long getScore()
    {
        return score;
    }

	// Resets the score to 0
	public void resetScore()
	{
		score = 0;
	}

	// Increase amount to total score
	public void increase(int amount)
	{
		score += amount;
		// setupDisplay must run first, because display is only assigned there.
		display.setText(toString());
	}

	// Returns the score formatted to 8 digits
	public String toString()
	{
		// Zero-padded to 8 digits, e.g. 1234 gives "00001234". Longer values print in full.
		return String.format("%08d", score);
	}	
    
    // Steps the display through the color cycle
    public void updateColor()
    {
    	// Ten colours run white, yellow, pink, red, grey and back. The call after the last colour
    	// only resets the index, so a full cycle takes 11 calls.
    	if (colorIndex < colorList.size())
		{
    		Color selectedColor = colorList.get(colorIndex);
    		colorIndex++;
   
    		display.setColor(selectedColor.getFRed(), selectedColor.getFGreen(), selectedColor.getFBlue());
		}
    	else
    	{
    		colorIndex = 0;
    	}
    }	
    
    //Setup Display for Score
    public void setupDisplay(int mCameraWidth, Font displayFont, Scene mainScene)
    {
    	// Overloads TextCounter's setupDisplay rather than overriding it, and centres the text
    	// instead of taking a position.
    	display = new ChangeableText(0, 0, displayFont, this.toString());
    	// With a camera width of 800 and text width 160, x is 320, and y is 2 px from the top.
    	display.setPosition((mCameraWidth - display.getWidth()) * 0.5f, 2);
		display.setColor(1.0f, 1.0f, 1.0f);
		display.setZIndex(5);
        mainScene.attachChild(display);
    }
}
