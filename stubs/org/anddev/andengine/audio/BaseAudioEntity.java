// Part of the plain engine stand-in: the base that Sound and Music share. It keeps the playing
// state and the volume without sound output, as on a silent device.
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private float mVolume = 1.0f;

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
