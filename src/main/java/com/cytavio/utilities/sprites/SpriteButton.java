package com.cytavio.utilities.sprites;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The game's SpriteButton (dimmed while pressed, doAction on release) under an id. The id only
 * names the button for the reader; nothing reads it.
 */
public class SpriteButton extends com.cytavio.FruitWorm.SpriteButton {

	public SpriteButton(int id, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}
