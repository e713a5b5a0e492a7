/*
 * Turns a tiled sprite into a menu item, so a multi-frame image can sit in a menu scene and be
 * identified by the ID given at construction. The constructors differ only in whether the size
 * comes from the region's tile size or is passed in, and whether a vertex buffer is supplied.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class TiledSpriteMenuItem extends TiledSprite implements IMenuItem {

	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TiledSpriteMenuItem(final int pID, final float pX,
			final float pY, final TiledTextureRegion pTiledTextureRegion) {
		// Without an explicit size, the item takes the width and height of one tile, not of the
		// whole region.
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(final int pID, final float pX,
			final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(final int pID, final float pX,
			final float pY, final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion, pRectangleVertexBuffer);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(final int pID, final float pX,
			final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pRectangleVertexBuffer);
		this.mID = pID;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getID() {
		// The ID is final and is set once by each constructor.
		return this.mID;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void onSelected() {

	}

	/**
	 * Both selection callbacks are empty, so selecting or unselecting the item leaves its tile and
	 * appearance unchanged.
	 */
	public void onUnselected() {

	}
}
