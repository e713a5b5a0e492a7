// Plain stand-in for AndEngine's TMXTiledMap: the map's size, its tileset image and its layers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final TiledTextureRegion mTileSetTextureRegion;
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();

	TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight, final TiledTextureRegion pTileSetTextureRegion) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTileSetTextureRegion = pTileSetTextureRegion;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public TiledTextureRegion getTileSetTextureRegion() {
		return this.mTileSetTextureRegion;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}
}
