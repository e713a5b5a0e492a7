// Plain stand-in for AndEngine's ParallelEntityModifier: runs its modifiers side by side until all are done.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	/**
	 * Unlike AndEngine's parallel modifier, which throws IllegalArgumentException when given no
	 * modifiers, this stub does not check, so an empty list finishes on its first update.
	 */
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		float used = 0;
		boolean allFinished = true;
		for(final IEntityModifier modifier : this.mModifiers) {
			if(!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
			}
			allFinished &= modifier.isFinished();
		}
		this.mFinished = allFinished;
		return allFinished ? used : pSecondsElapsed;
	}

	public void reset() {
		this.mFinished = false;
		for(final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	public boolean isFinished() { return this.mFinished; }
	public boolean isRemoveWhenFinished() { return this.mRemoveWhenFinished; }
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) { this.mRemoveWhenFinished = pRemoveWhenFinished; }
}
