// Plain stand-in for AndEngine's TMXLayer: a grid of tiles with its properties, an entity
// that can be attached to a scene (nothing is drawn).
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final TMXTile[][] mTMXTiles;
	private final TMXProperties mTMXLayerProperties;

	/**
	 * This stub takes the global tile ids as a flat array, row by row: the tile at column 2 of row
	 * 1 in a map 4 tiles wide is index 1 * 4 + 2 = 6. AndEngine's layer reads them from the map
	 * file instead.
	 */
	TMXLayer(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight, final int[] pGlobalTileIDs, final TMXProperties pTMXLayerProperties) {
		super(0, 0);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTMXLayerProperties = pTMXLayerProperties;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
		for(int row = 0; row < pTileRows; row++) {
			for(int column = 0; column < pTileColumns; column++) {
				this.mTMXTiles[row][column] = new TMXTile(pGlobalTileIDs[row * pTileColumns + column]);
			}
		}
	}

	public TMXProperties getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}

	public float getWidth() {
		return this.mTileColumns * this.mTileWidth;
	}

	public float getHeight() {
		return this.mTileRows * this.mTileHeight;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}
}
