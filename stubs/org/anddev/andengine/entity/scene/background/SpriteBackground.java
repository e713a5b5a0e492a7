// Plain stand-in for AndEngine's SpriteBackground (draws nothing): keeps its sprite.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {
	private final BaseSprite mSprite;

	public SpriteBackground(final BaseSprite pSprite) {
		this.mSprite = pSprite;
	}

	public BaseSprite getSprite() {
		return this.mSprite;
	}
}
