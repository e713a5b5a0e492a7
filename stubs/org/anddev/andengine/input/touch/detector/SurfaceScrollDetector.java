// Plain stand-in for AndEngine's SurfaceScrollDetector: scroll distances measured on the surface
// (the MotionEvent's view pixels), so moving the camera does not feed back into them.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getX();
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getY();
	}
}
