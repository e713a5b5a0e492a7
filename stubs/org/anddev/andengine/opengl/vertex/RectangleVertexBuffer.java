// Plain stand-in for AndEngine's RectangleVertexBuffer: the project only hands one on to TiledSprite;
// nothing is drawn, so it holds nothing.
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer {
}
