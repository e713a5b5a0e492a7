// Plain stand-in for AndEngine's TMXLoader: reads an orthogonal TMX map asset with SAX: the map's
// size, one tileset image (relative to the map's folder), and layers with properties and CSV data.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

public class TMXLoader {
	private final Context mContext;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	/**
	 * pTMXTilePropertyListener is dropped in this stub, so no tile properties are reported, unlike
	 * AndEngine, which keeps the listener and calls it for tiles that carry properties.
	 */
	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final ITMXTilePropertiesListener pTMXTilePropertyListener) {
		this.mContext = pContext;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		final String folder = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		final MapHandler handler = new MapHandler(folder);
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (final IOException | SAXException | ParserConfigurationException | RuntimeException e) {
			throw new TMXLoadException("Failed loading TMX map: " + pAssetPath, e);
		}
		if(handler.mTileSetTextureRegion == null) {
			throw new TMXLoadException("No tileset image in TMX map: " + pAssetPath, null);
		}
		final TMXTiledMap map = new TMXTiledMap();
		map.getTMXLayers().addAll(handler.mLayers);
		return map;
	}

	private class MapHandler extends DefaultHandler {
		private final String mFolder;
		private int mColumns;
		private int mRows;
		private int mTileWidth;
		private int mTileHeight;
		private boolean mInTileSet;
		private int mTileSetTileWidth;
		private int mTileSetTileHeight;
		private TiledTextureRegion mTileSetTextureRegion;
		private final ArrayList<TMXLayer> mLayers = new ArrayList<TMXLayer>();
		private String mLayerName;
		private int mLayerColumns;
		private int mLayerRows;
		private TMXProperties mLayerProperties;
		private StringBuilder mData;

		MapHandler(final String pFolder) {
			this.mFolder = pFolder;
		}

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			// The map's orientation attribute is never read here, so a non-orthogonal map loads as
			// if it were orthogonal, whereas AndEngine rejects such a map.
			if(pQualifiedName.equals("map")) {
				this.mColumns = SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
				this.mRows = SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
				this.mTileWidth = SAXUtils.getIntAttributeOrThrow(pAttributes, "tilewidth");
				this.mTileHeight = SAXUtils.getIntAttributeOrThrow(pAttributes, "tileheight");
			} else if(pQualifiedName.equals("tileset") && this.mTileSetTextureRegion == null) {
				this.mInTileSet = true;
				this.mTileSetTileWidth = intAttribute(pAttributes, "tilewidth", this.mTileWidth);
				this.mTileSetTileHeight = intAttribute(pAttributes, "tileheight", this.mTileHeight);
			} else if(pQualifiedName.equals("image") && this.mInTileSet) {
				final String imagePath = this.mFolder + SAXUtils.getAttributeOrThrow(pAttributes, "source");
				final int[] size = BitmapTextureAtlasTextureRegionFactory.readImageSize(TMXLoader.this.mContext, imagePath);
				final BitmapTextureAtlas atlas = new BitmapTextureAtlas(size[0], size[1], TMXLoader.this.mTextureOptions);
				this.mTileSetTextureRegion = new TiledTextureRegion(atlas, 0, 0, size[0], size[1], size[0] / this.mTileSetTileWidth, size[1] / this.mTileSetTileHeight);
				TMXLoader.this.mTextureManager.loadTexture(atlas);
			} else if(pQualifiedName.equals("layer")) {
				this.mLayerName = pAttributes.getValue("name");
				this.mLayerColumns = intAttribute(pAttributes, "width", this.mColumns);
				this.mLayerRows = intAttribute(pAttributes, "height", this.mRows);
				this.mLayerProperties = new TMXProperties();
			} else if(pQualifiedName.equals("property") && this.mLayerProperties != null) {
				this.mLayerProperties.add(SAXUtils.getAttributeOrThrow(pAttributes, "name"), SAXUtils.getAttributeOrThrow(pAttributes, "value"));
			} else if(pQualifiedName.equals("data") && this.mLayerProperties != null) {
				// AndEngine reads base64 layer data, compressed with gzip or zlib or not
				// compressed; this stub reads CSV only and throws on any other encoding.
				if(!"csv".equals(pAttributes.getValue("encoding"))) {
					throw new SAXException("Only CSV layer data is supported, in layer: " + this.mLayerName);
				}
				this.mData = new StringBuilder();
			}
		}

		@Override
		public void characters(final char[] pCharacters, final int pStart, final int pLength) {
			if(this.mData != null) {
				this.mData.append(pCharacters, pStart, pLength);
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) throws SAXException {
			if(pQualifiedName.equals("tileset")) {
				this.mInTileSet = false;
			} else if(pQualifiedName.equals("layer")) {
				if(this.mData == null) {
					throw new SAXException("No data in layer: " + this.mLayerName);
				}
				final String[] values = this.mData.toString().trim().split("\\s*,\\s*");
				if(values.length != this.mLayerColumns * this.mLayerRows) {
					throw new SAXException("Layer " + this.mLayerName + " has " + values.length + " tiles, not " + this.mLayerColumns + "x" + this.mLayerRows);
				}
				final int[] globalTileIDs = new int[values.length];
				for(int i = 0; i < values.length; i++) {
					globalTileIDs[i] = Integer.parseInt(values[i]);
				}
				this.mLayers.add(new TMXLayer(this.mLayerColumns, this.mLayerRows, this.mTileWidth, this.mTileHeight, globalTileIDs, this.mLayerProperties));
				this.mLayerProperties = null;
				this.mData = null;
			}
		}

		private int intAttribute(final Attributes pAttributes, final String pName, final int pDefault) {
			final String value = pAttributes.getValue(pName);
			return (value == null) ? pDefault : Integer.parseInt(value);
		}
	}

	public static interface ITMXTilePropertiesListener {
	}
}
