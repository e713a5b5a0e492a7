// Plain stand-in for AndEngine's FontFactory: makes a Font from a font asset under the base path (a
// missing asset fails).
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.ITexture;

import android.content.Context;
import android.graphics.Typeface;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final ITexture pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pTexture, Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColor);
	}
}
