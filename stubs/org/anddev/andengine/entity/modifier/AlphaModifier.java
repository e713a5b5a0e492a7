// Plain stand-in for AndEngine's AlphaModifier: alpha from one value to another over the duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends EntityModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener, pEaseFunction);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * pPercentage);
	}
}
