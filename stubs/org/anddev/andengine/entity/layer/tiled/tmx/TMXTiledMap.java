// Plain stand-in for AndEngine's TMXTiledMap: the map's layers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}
}
