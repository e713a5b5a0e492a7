// Plain stand-in for AndEngine's IEntity (draws nothing).
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * AndEngine's IEntity also extends IDrawable, but this stub has no draw method, so no entity here
 * is ever drawn.
 */
public interface IEntity extends IUpdateHandler {
	public float getX();
	public float getY();
	public void setPosition(final float pX, final float pY);
	public float getRotation();
	public void setRotation(final float pRotation);
	public float getScaleX();
	public float getScaleY();
	public void setScale(final float pScale);
	public float getAlpha();
	public void setAlpha(final float pAlpha);
	public void setColor(final float pRed, final float pGreen, final float pBlue);
	public boolean isVisible();
	public void setVisible(final boolean pVisible);
	public int getZIndex();
	public void setZIndex(final int pZIndex);
	public IEntity getParent();
	public void setParent(final IEntity pEntity);
	public int getChildCount();
	public IEntity getChild(final int pIndex);
	public void attachChild(final IEntity pEntity);
	public boolean detachChild(final IEntity pEntity);
	public void registerEntityModifier(final IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public Object getUserData();
	public void setUserData(final Object pUserData);
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
}
