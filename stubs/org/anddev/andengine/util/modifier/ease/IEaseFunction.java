// Plain stand-in for AndEngine's IEaseFunction: maps elapsed time to a 0..1 progress.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
