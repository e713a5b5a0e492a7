// Plain stand-in for AndEngine's ScrollDetector: reports the distance moved since the last event.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class ScrollDetector {
	private final IScrollDetectorListener mScrollDetectorListener;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	protected abstract float getX(final TouchEvent pTouchEvent);

	protected abstract float getY(final TouchEvent pTouchEvent);

	/** DOWN starts; MOVE and UP report the distance since the previous event to the listener. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		switch(pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				break;
			case TouchEvent.ACTION_MOVE:
			case TouchEvent.ACTION_UP:
				this.mScrollDetectorListener.onScroll(this, pTouchEvent, x - this.mLastX, y - this.mLastY);
				break;
			default:
				return false;
		}
		this.mLastX = x;
		this.mLastY = y;
		return true;
	}

	public static interface IScrollDetectorListener {
		public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY);
	}
}
