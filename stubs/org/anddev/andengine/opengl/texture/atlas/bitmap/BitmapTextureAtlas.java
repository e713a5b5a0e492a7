// Plain stand-in for AndEngine's BitmapTextureAtlas: an atlas of a width and height that regions are
// placed on (nothing is drawn).
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public BitmapTextureAtlas(final int pWidth, final int pHeight) {
		this(pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
