// Plain stand-in for AndEngine's ITexture: a texture of a width and height (nothing is uploaded).
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();
	public int getHeight();
}
