// Plain stand-in for AndEngine's TiledSprite (draws nothing): shows the current tile of its region
// (the region it was given keeps the tile index; clone the region for an independent index).
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class TiledSprite extends BaseSprite {
	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** No GL here: the vertex buffer is not used. */
	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}
}
