/*
 * Wraps a Text and steps its colour through a fixed fade sequence, one entry per call to
 * fadeScoreTip, for a caller that polls it and drops the tip once it reports done.
 */
package com.cytavio.FruitWorm;

import java.util.ArrayList;

import org.anddev.andengine.entity.text.Text;

// Fixed score tip display
//------------------------
public class ScoreTip {

	private Text text;
	private int fadeColorIndex;
	private ArrayList<Color> fadeColorList;
	
	public ScoreTip(Text aText) {
		text = aText;
		fadeColorIndex = 0;
		fadeColorList = new ArrayList<Color>();
		
		// There are thirteen steps, and the first eight hold the same colour, so the text looks
		// unchanged for eight calls before the last five change it.
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.99f, 0.99f)); 
		fadeColorList.add(new Color(0.99f, 0.98f, 0.25f)); 
		fadeColorList.add(new Color(0.99f, 0.63f, 0.63f)); 
		fadeColorList.add(new Color(0.88f, 0.25f, 0.25f)); 
		fadeColorList.add(new Color(0.52f, 0.52f, 0.52f)); 
		fadeColorList.add(new Color(0.52f, 0.52f, 0.52f)); 
	}
	
    // Fade out score tip from white to grey then remove
	//--------------------------------------------------
	public boolean fadeScoreTip() {
		boolean doneFading = false;
		// The index never resets, so calls 1 to 13 recolour the text, and the 14th and every later
		// call return true without changing it.
		if (fadeColorIndex < fadeColorList.size()) {
    		Color selectedColor = fadeColorList.get(fadeColorIndex);
    		fadeColorIndex++;
   
    		text.setColor(selectedColor.getFRed(), selectedColor.getFGreen(), selectedColor.getFBlue());
		}
    	else
    	{
    		doneFading = true;
    	}	
		
		return doneFading;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}


	
}
