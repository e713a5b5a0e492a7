// Plain stand-in for AndEngine's MusicManager: keeps the master volume (no music output).
package org.anddev.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
