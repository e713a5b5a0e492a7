// Plain stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	/**
	 * Unlike AndEngine's sequence modifier, which throws IllegalArgumentException when given no
	 * modifiers, this stub does not check the list.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while(!this.mFinished) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			remaining -= current.onUpdate(remaining, pEntity);
			if(!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			this.mFinished = this.mCurrentIndex == this.mModifiers.length;
		}
		return pSecondsElapsed - remaining;
	}

	public void reset() {
		this.mCurrentIndex = 0;
		this.mFinished = false;
		for(final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	public boolean isFinished() { return this.mFinished; }
	public boolean isRemoveWhenFinished() { return this.mRemoveWhenFinished; }
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) { this.mRemoveWhenFinished = pRemoveWhenFinished; }
}
