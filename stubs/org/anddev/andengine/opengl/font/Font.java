// Plain stand-in for AndEngine's Font: a typeface at a size and colour (on a texture), measured
// with an android.graphics.Paint; no glyphs are drawn.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final float mSize;
	private final Paint mPaint = new Paint();

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}

	public int getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final int height = (int) Math.ceil(metrics.descent - metrics.ascent);
		return (height >= 1) ? height : Math.max(1, (int) Math.ceil(this.mSize));
	}
}
