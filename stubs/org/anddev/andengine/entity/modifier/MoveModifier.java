// Plain stand-in for AndEngine's MoveModifier: position from (fromX, fromY) to (toX, toY).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * pPercentage, this.mFromY + (this.mToY - this.mFromY) * pPercentage);
	}
}
