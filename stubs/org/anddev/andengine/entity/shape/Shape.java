// Plain stand-in for AndEngine's Shape (draws nothing): an entity with a size that can be touched.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** No GL here: the blend function is not used. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Whether the scene point lies within the shape's box (edges included). */
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
