// Plain stand-in for AndEngine's ScaleModifier: scale from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	private final float mFromScale;
	private final float mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, null, null);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setScale(this.mFromScale + (this.mToScale - this.mFromScale) * pPercentage);
	}
}
