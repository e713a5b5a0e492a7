// Plain stand-in for AndEngine's IUpdateHandler: called on every engine tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
