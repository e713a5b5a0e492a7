// Plain stand-in for AndEngine's Sound: keeps its state (playing, paused, volume, looping) without
// sound output, as on a silent device.
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1.0f;

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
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
