// Plain stand-in for AndEngine's LoopEntityModifier: runs its modifier again and again, forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;
	private boolean mRemoveWhenFinished = true;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while(remaining > 0) {
			final float used = this.mModifier.onUpdate(remaining, pEntity);
			remaining -= used;
			if(!this.mModifier.isFinished()) {
				break;
			}
			this.mModifier.reset();
			if(used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	public void reset() {
		this.mModifier.reset();
	}

	public boolean isFinished() { return false; }
	public boolean isRemoveWhenFinished() { return this.mRemoveWhenFinished; }
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) { this.mRemoveWhenFinished = pRemoveWhenFinished; }
}
