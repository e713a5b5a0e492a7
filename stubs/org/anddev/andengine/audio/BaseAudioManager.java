// Part of the plain engine stand-in: the base that SoundManager and MusicManager share. It keeps
// the master volume (no sound output).
package org.anddev.andengine.audio;

public abstract class BaseAudioManager {
	private float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
