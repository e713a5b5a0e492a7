// Plain stand-in for AndEngine's MenuScene (draws nothing): a scene of menu items, laid out and
// animated by its menu animator over the camera's size; an item released (ACTION_UP) goes to the
// item click listener. Shown as a child scene of another scene (setChildScene/clearChildScene).
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.BaseMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private BaseMenuAnimator mMenuAnimator;

	public MenuScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void setMenuAnimator(final BaseMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	/** Lets the animator place the items, then start their animations. */
	public void buildAnimations() {
		if(this.mMenuAnimator != null) {
			this.mMenuAnimator.prepareAnimations(this.mMenuItems, this.mCamera.getWidth(), this.mCamera.getHeight());
			this.mMenuAnimator.buildAnimations(this.mMenuItems, this.mCamera.getWidth(), this.mCamera.getHeight());
		}
	}

	@Override
	protected boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pSceneX, final float pSceneY) {
		if(!(pTouchArea instanceof IMenuItem)) {
			return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pSceneX, pSceneY);
		}
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				menuItem.onSelected();
				return true;
			case TouchEvent.ACTION_UP:
				menuItem.onUnselected();
				final float[] local = menuItem.convertSceneToLocalCoordinates(pSceneX, pSceneY);
				return this.mOnMenuItemClickListener != null && this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, local[0], local[1]);
			case TouchEvent.ACTION_CANCEL:
				menuItem.onUnselected();
				return true;
			default:
				return true;
		}
	}

	public static interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
