// Plain stand-in for AndEngine's FadeInModifier: alpha 0 to 1.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, 0, 1, pListener, pEaseFunction);
	}
}
