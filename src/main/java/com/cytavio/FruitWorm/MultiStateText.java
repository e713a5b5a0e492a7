/*
 * Adds a three-state value (default, active, disabled) to a text entity, plus a hit test on local
 * touch coordinates. Callers set or toggle the state and query it to decide how the text reacts.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

public class MultiStateText extends Text{
	protected final int DEFAULT = 0;
	protected final int ACTIVE = 1;
	protected final int DISABLED = 2;
	

	protected int CURRENT_STATE = 0;
	
	public MultiStateText(final float x, final float y, final Font font, final String text) {
		super(x, y, font, text);
	}
		
	/**
	 * Points on the edges, such as x equal to 0 or to the width, count as inside. Only coordinates
	 * strictly beyond the text's bounds return true.
	 */
	protected boolean isActionOutside(final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidth() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeight()) {
			return true;
		} else {
			return false;
		}
	}
	
	protected void setState(int i) {
		CURRENT_STATE = i;
	}
	
	/**
	 * Any state other than ACTIVE becomes ACTIVE, so toggling a DISABLED text enables it. The
	 * return value is the new active flag.
	 */
	protected boolean toggleState()	{
		if(CURRENT_STATE == ACTIVE){
			CURRENT_STATE = DEFAULT;
			return false;
		} else {
			CURRENT_STATE = ACTIVE;
			return true;
		}
	}
	
	protected boolean isActive() {
		return (this.CURRENT_STATE == ACTIVE);
	}
	
	protected boolean isEnabled() { 
		return (this.CURRENT_STATE != DISABLED);
	}

}
