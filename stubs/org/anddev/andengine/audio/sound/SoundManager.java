// Plain stand-in for AndEngine's SoundManager: keeps the master volume (no sound output).
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
