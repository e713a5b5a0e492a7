// Plain stand-in for AndEngine's Sound: keeps its state (playing, volume) without sound output, as
// on a silent device.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
}
