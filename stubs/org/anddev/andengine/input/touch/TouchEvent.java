// Plain stand-in for AndEngine's TouchEvent: a touch in scene coordinates, with the MotionEvent it came from.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final float mX;
	private final float mY;
	private final int mAction;
	private final MotionEvent mMotionEvent;

	private TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mMotionEvent = pMotionEvent;
	}

	public static TouchEvent obtain(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		// Each call makes a new TouchEvent, whereas AndEngine's obtain takes one from its pool.
		return new TouchEvent(pX, pY, pAction, pMotionEvent);
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public int getAction() { return this.mAction; }
	public MotionEvent getMotionEvent() { return this.mMotionEvent; }
	public boolean isActionMove() { return this.mAction == ACTION_MOVE; }
	public boolean isActionUp() { return this.mAction == ACTION_UP; }
}
