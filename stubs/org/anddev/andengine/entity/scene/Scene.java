// Plain stand-in for AndEngine's Scene (draws nothing): the root entity, with a background, touch
// areas, a scene touch listener and an optional child scene (e.g. a menu).
// A touch goes to the child scene first; then to the touch areas, last registered first (hit test in
// scene coordinates, local coordinates passed on); what no area takes goes to the scene touch listener.
// With binding enabled, the area (or the listener) that took the DOWN gets the following MOVE/UP.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private boolean mBoundToSceneTouchListener;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public IBackground getBackground() { return this.mBackground; }
	public void setBackground(final IBackground pBackground) { this.mBackground = pBackground; }
	public boolean isBackgroundEnabled() { return this.mBackgroundEnabled; }
	public void setBackgroundEnabled(final boolean pEnabled) { this.mBackgroundEnabled = pEnabled; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public void setTouchAreaBindingEnabled(final boolean pEnabled) { this.mTouchAreaBindingEnabled = pEnabled; }
	public void setOnSceneTouchListenerBindingEnabled(final boolean pEnabled) { this.mOnSceneTouchListenerBindingEnabled = pEnabled; }

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public Scene getChildScene() { return this.mChildScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }

	/** The child scene shows over this one and takes every touch first. Modal update: this scene is not updated while the child shows; modal touch: this scene gets no touches then. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if(childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if(childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		final boolean isDown = action == TouchEvent.ACTION_DOWN;
		final boolean isEnd = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if(isDown) {
			this.mBoundTouchArea = null;
			this.mBoundToSceneTouchListener = false;
		} else if(this.mBoundToSceneTouchListener) {
			this.mBoundToSceneTouchListener = !isEnd;
			return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		} else if(this.mBoundTouchArea != null) {
			final ITouchArea boundTouchArea = this.mBoundTouchArea;
			if(isEnd) {
				this.mBoundTouchArea = null;
			}
			if(this.onAreaTouched(pSceneTouchEvent, boundTouchArea, x, y)) {
				return true;
			}
			return this.onSceneTouchListenerTouched(pSceneTouchEvent, false);
		}
		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for(int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if(touchArea.contains(x, y) && this.onAreaTouched(pSceneTouchEvent, touchArea, x, y)) {
				if(isDown && this.mTouchAreaBindingEnabled) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return this.onSceneTouchListenerTouched(pSceneTouchEvent, isDown);
	}

	private boolean onSceneTouchListenerTouched(final TouchEvent pSceneTouchEvent, final boolean pIsDown) {
		if(this.mOnSceneTouchListener == null) {
			return false;
		}
		final boolean handled = this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		if(handled && pIsDown && this.mOnSceneTouchListenerBindingEnabled) {
			this.mBoundToSceneTouchListener = true;
		}
		return handled;
	}

	/** Hands the touch to the area in its local coordinates. */
	protected boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pSceneX, final float pSceneY) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
