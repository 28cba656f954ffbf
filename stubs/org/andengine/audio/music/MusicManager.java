// Stand-in for AndEngine's MusicManager, written for this project: no sound is played, so it holds nothing.
package org.andengine.audio.music;

public class MusicManager {
}
