// Stand-in for AndEngine's Sound, written for this project: counts its plays and keeps its volume; makes no sound.
package org.andengine.audio.sound;

public class Sound {

    private final String assetPath;
    private float volume = 1;
    private int playCount;

    Sound(final String pAssetPath) {
        this.assetPath = pAssetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void play() {
        playCount++;
    }

    public int getPlayCount() {
        return playCount;
    }

    /** Stored as given, also above 1. */
    public void setVolume(final float pVolume) {
        volume = pVolume;
    }

    public float getVolume() {
        return volume;
    }
}
