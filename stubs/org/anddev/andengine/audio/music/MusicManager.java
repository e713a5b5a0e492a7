// Plain stand-in for AndEngine's MusicManager: keeps the master volume (no music output).
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager {
}
