// Plain stand-in for AndEngine's IShape (draws nothing).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/**
 * Declares fewer methods than AndEngine's IShape, which also has getWidthScaled and collidesWith.
 */
public interface IShape extends IEntity, ITouchArea {
	public float getWidth();
	public float getHeight();
	public float getHeightScaled();
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);
}
