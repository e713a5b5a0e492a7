// Plain stand-in for AndEngine's ClickDetector: a DOWN followed by an UP within 200 ms and 10 units is a click.
package org.anddev.andengine.input.touch.detector;

import android.os.SystemClock;

import org.anddev.andengine.input.touch.TouchEvent;

public class ClickDetector {
	private static final long CLICK_MAXIMUM_MILLISECONDS = 200;
	private static final float CLICK_MAXIMUM_DISTANCE = 10;

	private final IClickDetectorListener mClickDetectorListener;
	private long mDownTime = Long.MIN_VALUE;
	private float mDownX;
	private float mDownY;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mDownTime = SystemClock.uptimeMillis();
				this.mDownX = pSceneTouchEvent.getX();
				this.mDownY = pSceneTouchEvent.getY();
				return true;
			case TouchEvent.ACTION_UP:
				final boolean click = this.mDownTime != Long.MIN_VALUE
						&& SystemClock.uptimeMillis() - this.mDownTime <= CLICK_MAXIMUM_MILLISECONDS
						&& Math.abs(pSceneTouchEvent.getX() - this.mDownX) <= CLICK_MAXIMUM_DISTANCE
						&& Math.abs(pSceneTouchEvent.getY() - this.mDownY) <= CLICK_MAXIMUM_DISTANCE;
				this.mDownTime = Long.MIN_VALUE;
				if(click) {
					this.mClickDetectorListener.onClick(this, pSceneTouchEvent);
				}
				return click;
			default:
				return false;
		}
	}

	public static interface IClickDetectorListener {
		public void onClick(final ClickDetector pClickDetector, final TouchEvent pTouchEvent);
	}
}
