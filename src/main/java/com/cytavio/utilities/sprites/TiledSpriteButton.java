package com.cytavio.utilities.sprites;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A tiled sprite that acts as a button like SpriteButton: dimmed while pressed, doAction on
 * release. It starts on the given tile. The id only names the button; nothing reads it.
 */
public class TiledSpriteButton extends TiledSprite {

	public TiledSpriteButton(int id, float pX, float pY, int tileIndex, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		this.setCurrentTileIndex(tileIndex);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.setAlpha(0.7f);
				break;
			case TouchEvent.ACTION_MOVE:
				this.setAlpha(1f);
				break;
			case TouchEvent.ACTION_UP:
				this.setAlpha(1f);
				this.doAction();
				break;
			default:
				break;
		}
		return true;
	}

	public void doAction() {
	}
}
