package com.cytavio.FruitWorm;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.Debug;

/**
 * Black text label that tints while touched and turns black again 1s after release, or at once
 * when released outside it.
 */
public class LabelMenuItem extends MultiStateText {

	    // ===========================================================
	    // Constructors
	    // ===========================================================
	    
	    public LabelMenuItem(final Font pFont, final String pText) {
	        super(0, 0, pFont, pText);
	        this.setColor(0, 0, 0);
	    }
	    
	    public LabelMenuItem(float pX, float pY, final Font pFont, final String pText) {
	        super(pX, pY, pFont, pText);
	        this.setColor(0, 0, 0);
	    }

	    // ===========================================================
	    // Methods for/from SuperClass/Interfaces
	    // ===========================================================
	    
	    @Override
	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        // State 1 and red while pressed. While moving it is white outside the label and green
	        // inside.
	        switch(pSceneTouchEvent.getAction()) {
	            case TouchEvent.ACTION_DOWN:
	                this.setState(1);
	                this.setColor(1, 0, 0);
	                break;
	            case TouchEvent.ACTION_UP:
	                this.setState(0);
	                
	                // The action fires only when the release lands inside the label.
	                if(!this.isActionOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
	                    this.doAction();
	                } else {
	                    this.setColor(0, 0, 0);
	                }
	                break;
	            case TouchEvent.ACTION_MOVE:
	            	if (this.isActionOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
	            		this.setColor(1, 1, 1);
	            	} else {
	            		this.setColor(0, 1, 0);
	            	}
	        }

	        // Always consumes the touch, whatever the action.
	        return true;
	    }

	    // Pauses for a time then changes the menu item back to normal colour
	    public void doAction() {
	    	// Every call starts a new thread. The colour reset happens off the update thread after
	    	// a 1s sleep.
	    	new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        setColor(0, 0, 0);
                    } catch (Exception e) {
                        Debug.e(StackTraceUtil.getStackTrace(e));
                    }
                }
            }.start();
        }
	    
	    public void setPos(int itemIndex, int itemCount, int width, int height){
			// For itemCount items of height 30, the block is 30 * itemCount * 1.5 tall. With
			// itemCount = 4 and height 320, the top is 70 and item 2 sits at 70 + 2 * 35 = 140.
			float groupedHeight = this.getHeight()*itemCount*1.5f;
			this.setPosition((width-this.getWidth())*0.5f,(height-groupedHeight)*0.5f + (itemIndex*(this.getHeight() + 5)));
			this.setColor(0, 0, 0);
		}
}
