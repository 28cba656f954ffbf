// Stand-in for AndEngine's SoundManager, written for this project: no sound is played, so it holds nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
