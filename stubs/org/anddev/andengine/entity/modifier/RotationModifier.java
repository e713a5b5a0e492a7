// Plain stand-in for AndEngine's RotationModifier: rotation (degrees) from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, null, null);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setRotation(this.mFromRotation + (this.mToRotation - this.mFromRotation) * pPercentage);
	}
}
