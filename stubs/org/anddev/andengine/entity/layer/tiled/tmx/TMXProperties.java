// Plain stand-in for AndEngine's TMXProperties: the name/value properties of a TMX layer.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.HashMap;

public class TMXProperties {
	private final HashMap<String, String> mProperties = new HashMap<String, String>();

	void add(final String pName, final String pValue) {
		this.mProperties.put(pName, pValue);
	}

	public boolean containsTMXProperty(final String pName, final String pValue) {
		return pValue != null && pValue.equals(this.mProperties.get(pName));
	}
}
