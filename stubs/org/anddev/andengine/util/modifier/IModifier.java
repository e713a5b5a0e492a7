// Plain stand-in for AndEngine's IModifier: a change applied to an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier; returns the seconds it used (less than given once it finishes). */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished);
}
