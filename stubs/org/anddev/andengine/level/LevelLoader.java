// Plain stand-in for AndEngine's LevelLoader: reads an XML asset with SAX and hands each element
// to the entity loader registered for its name.
package org.anddev.andengine.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

public class LevelLoader {
	private String mAssetBasePath = "";
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	/**
	 * Any string is accepted here. AndEngine throws unless the path ends with '/' or is empty, and
	 * the path is joined to asset paths with no separator added.
	 */
	public void setAssetBasePath(final String pAssetBasePath) {
		this.mAssetBasePath = pAssetBasePath;
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
					final String name = (pLocalName == null || pLocalName.length() == 0) ? pQualifiedName : pLocalName;
					final IEntityLoader entityLoader = LevelLoader.this.mEntityLoaders.get(name);
					if(entityLoader != null) {
						entityLoader.onLoadEntity(name, pAttributes);
					}
				}
			});
		} catch (final SAXException | ParserConfigurationException e) {
			throw new IOException("Failed parsing level asset: " + pAssetPath, e);
		}
	}

	public static interface IEntityLoader {
		public void onLoadEntity(final String pEntityName, final Attributes pAttributes);
	}
}
