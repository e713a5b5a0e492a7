// Plain stand-in for AndEngine's TiledTextureRegion: an image split into columns and rows of tiles,
// with a current tile (each clone keeps its own).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileCount;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileCount = pTileColumns * pTileRows;
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * This stub throws on an index outside 0..count-1, whereas AndEngine's TiledTextureRegion
	 * ignores an index at or past the tile count.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		if(pTileIndex < 0 || pTileIndex >= this.mTileCount) {
			throw new IllegalArgumentException("Tile index " + pTileIndex + " outside 0.." + (this.mTileCount - 1));
		}
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
		clone.mCurrentTileIndex = this.mCurrentTileIndex;
		return clone;
	}
}
