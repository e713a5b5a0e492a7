// Plain stand-in for AndEngine's FontManager: it keeps the fonts it was asked to load.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public void loadFonts(final Font ... pFonts) {
		for(final Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
