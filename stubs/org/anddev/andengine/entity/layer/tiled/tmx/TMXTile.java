// Plain stand-in for AndEngine's TMXTile: one cell of a TMX layer (global tile id 0: empty).
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTile {
	private final int mGlobalTileID;

	TMXTile(final int pGlobalTileID) {
		this.mGlobalTileID = pGlobalTileID;
	}

	public int getGlobalTileID() {
		return this.mGlobalTileID;
	}
}
