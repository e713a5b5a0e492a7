// Plain stand-in for AndEngine's TMXLoadException: a TMX map that is missing or cannot be read.
package org.anddev.andengine.entity.layer.tiled.tmx.util.exception;

public class TMXLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
