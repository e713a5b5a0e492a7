// Plain stand-in for AndEngine's Entity (draws nothing): position relative to the parent, rotation,
// scale, colour, alpha, visibility, z-index, children, user data, modifiers and update handlers.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return pA.getZIndex() - pB.getZIndex();
		}
	};

	protected final float mInitialX;
	protected final float mInitialY;
	protected float mX;
	protected float mY;
	protected float mRotation = 0;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate = false;
	protected int mZIndex = 0;
	private IEntity mParent;
	private Object mUserData;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public float getScaleX() { return this.mScaleX; }
	public float getScaleY() { return this.mScaleY; }

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	public int getZIndex() { return this.mZIndex; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	public IEntity getParent() { return this.mParent; }
	public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final IEntity pEntity) {
		if(pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if(removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	/** Stable sort of the children by z-index (the drawing order). */
	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Position relative to the scene: the parents' positions added up (rotation and scale are not applied). */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// AndEngine also maps the point through each entity's rotation and scale. Here only
		// positions add up, so a point (5, 0) on a child at (10, 0) under a rotated parent at (20,
		// 0) gives (35, 0).
		float x = pX + this.mX;
		float y = pY + this.mY;
		if(this.mParent != null) {
			return this.mParent.convertLocalToSceneCoordinates(x, y);
		}
		return new float[] { x, y };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// This stub only subtracts the scene origin and does not apply AndEngine's inverse
		// transform, so it undoes no entity's rotation or scale.
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Runs the entity modifiers, then the update handlers, then the children (on copies, so they may unregister themselves). */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if(modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Back to the start: initial position, no rotation, scale 1, white, opaque, visible, updating; modifiers and handlers restart. */
	@Override
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.setColor(1, 1, 1);
		this.mAlpha = 1;
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		for(final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for(final IUpdateHandler handler : this.mUpdateHandlers) {
			handler.reset();
		}
		for(final IEntity child : this.mChildren) {
			child.reset();
		}
	}
}
