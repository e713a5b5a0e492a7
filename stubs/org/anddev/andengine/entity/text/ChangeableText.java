// Plain stand-in for AndEngine's ChangeableText (draws nothing): a Text whose text can be set again
// (it keeps its character capacity; the new text is stored and measured).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public int getCharactersMaximum() {
		return this.mCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(pText);
	}
}
