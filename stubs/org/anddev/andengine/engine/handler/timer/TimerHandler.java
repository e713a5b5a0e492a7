// Plain stand-in for AndEngine's TimerHandler: calls back once the time has passed, once or
// again and again (auto reset).
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private float mSecondsPassed;
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mAutoReset) {
			this.mSecondsPassed += pSecondsElapsed;
			while(this.mSecondsPassed >= this.mTimerSeconds) {
				this.mSecondsPassed -= this.mTimerSeconds;
				this.mTimerCallback.onTimePassed(this);
				// With a period of zero or less, this stub calls back once per tick and then
				// leaves the loop; AndEngine's TimerHandler has no such exit.
				if(this.mTimerSeconds <= 0) {
					break;
				}
			}
		} else if(!this.mTimerCallbackTriggered) {
			this.mSecondsPassed += pSecondsElapsed;
			if(this.mSecondsPassed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mSecondsPassed = 0;
	}
}
