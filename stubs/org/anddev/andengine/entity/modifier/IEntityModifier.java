// Plain stand-in for AndEngine's IEntityModifier: a modifier of an entity, with its listener.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public interface IEntityModifierListener {
		public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem);

		public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem);
	}
}
