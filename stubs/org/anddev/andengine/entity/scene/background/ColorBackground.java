// Plain stand-in for AndEngine's ColorBackground (draws nothing): keeps its colour.
package org.anddev.andengine.entity.scene.background;

/**
 * Keeps no alpha, unlike AndEngine's ColorBackground, which defaults it to 1.
 */
public class ColorBackground implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
}
