// Stand-in for AndEngine's Music, written for this project: keeps playing state, looping and volume; makes no sound.
package org.andengine.audio.music;

public class Music {

    private final String assetPath;
    private boolean playing;
    private boolean looping;
    private float volume = 1;

    Music(final String pAssetPath) {
        this.assetPath = pAssetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(final boolean pLooping) {
        looping = pLooping;
    }

    public boolean isLooping() {
        return looping;
    }

    /** Stored as given, also below 0 or above 1. */
    public void setVolume(final float pVolume) {
        volume = pVolume;
    }

    public float getVolume() {
        return volume;
    }
}
