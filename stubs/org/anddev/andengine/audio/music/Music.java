// Plain stand-in for AndEngine's Music: keeps its state (playing, paused, position, volume,
// looping) without sound output, as on a silent device.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1.0f;
	private int mPosition;

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
		this.mPosition = 0;
	}

	public void pause() {
		if(this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		if(this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	public boolean isPlaying() {
		return this.mPlaying;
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

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
