// Plain stand-in for AndEngine's TextureManager: it keeps the textures it was asked to load.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final ITexture ... pTextures) {
		for(final ITexture texture : pTextures) {
			this.loadTexture(texture);
		}
	}
}
