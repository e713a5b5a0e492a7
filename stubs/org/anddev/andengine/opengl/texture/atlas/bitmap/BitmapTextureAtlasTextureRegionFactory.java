// Plain stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions the size of
// their asset image (read from the asset under the base path, so a missing asset fails).
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any string is accepted here, whereas AndEngine throws IllegalArgumentException unless the
	 * path ends with '/' or is empty. The base path is put in front of each asset path with no
	 * separator added, so "gfx" and "a.png" give "gfxa.png".
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readImageSize(pContext, sAssetBasePath + pAssetPath);
		checkFits(pBitmapTextureAtlas, pAssetPath, pTexturePositionX, pTexturePositionY, size);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readImageSize(pContext, sAssetBasePath + pAssetPath);
		checkFits(pBitmapTextureAtlas, pAssetPath, pTexturePositionX, pTexturePositionY, size);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** The width and height of the PNG at this asset path; a missing or unreadable asset throws. */
	public static int[] readImageSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if(options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		return new int[] {options.outWidth, options.outHeight};
	}

	private static void checkFits(final ITexture pTexture, final String pAssetPath, final int pX, final int pY, final int[] pSize) {
		if(pX < 0 || pY < 0 || pX + pSize[0] > pTexture.getWidth() || pY + pSize[1] > pTexture.getHeight()) {
			throw new IllegalArgumentException("Region " + pAssetPath + " (" + pSize[0] + "x" + pSize[1] + " at " + pX + "," + pY + ") does not fit its " + pTexture.getWidth() + "x" + pTexture.getHeight() + " atlas");
		}
	}
}
