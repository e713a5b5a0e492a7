// Plain stand-in for AndEngine's AnimatedSprite (draws nothing): steps through its region's tiles over time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private long mFrameDuration;
	private long mFrameElapsedMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	/** Shows every tile in turn for pFrameDurationEach milliseconds, in a loop. */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach;
		this.mFrameElapsedMillis = 0;
		this.setCurrentTileIndex(0);
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mFrameDuration > 0) {
			this.mFrameElapsedMillis += (long) (pSecondsElapsed * 1000);
			final int tileCount = this.getTextureRegion().getTileCount();
			while(this.mFrameElapsedMillis >= this.mFrameDuration) {
				this.mFrameElapsedMillis -= this.mFrameDuration;
				this.setCurrentTileIndex((this.getCurrentTileIndex() + 1) % tileCount);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
