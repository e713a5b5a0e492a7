// Plain stand-in for AndEngine's Music: keeps its state (playing, position, volume, looping)
// without sound output, as on a silent device.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private boolean mLooping;
	private int mPosition;

	@Override
	public void stop() {
		super.stop();
		this.mPosition = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}

	public int getPosition() {
		return this.mPosition;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isLooping() {
		return this.mLooping;
	}
}
