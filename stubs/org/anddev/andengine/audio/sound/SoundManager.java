// Plain stand-in for AndEngine's SoundManager: keeps the master volume (no sound output).
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager {
}
