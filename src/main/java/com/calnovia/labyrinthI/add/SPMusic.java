package com.calnovia.labyrinthI.add;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;

/**
 * Fade progress lives in instance fields, so two fades running at once on the same SPMusic share
 * playVolume and stopVolume.
 */
public class SPMusic {

    private float playVolume = 0;
    private float stopVolume = 1;
    private float volume;

    // Starts looping playback and fades the volume in up to setVolume
    public void PlayMusic(final Engine engine, final Music music, float setVolume) {

        volume = setVolume;

        music.play();
        // Volume drops to 0 right after play so the fade-in starts from silence.
        music.setVolume(0);
        music.setLooping(true);
        engine.registerUpdateHandler(new IUpdateHandler() {
            public void reset() {
            }

            public void onUpdate(float pSecondsElapsed) {

                // Volume rises 0.04 per frame, not per second, because pSecondsElapsed is ignored:
                // reaching 0.8 takes 20 updates.
                if (playVolume < volume) {
                    playVolume += 0.04f;
                    music.setVolume(playVolume);
                } else if (playVolume >= volume) {

                    music.setVolume(volume);
                    engine.unregisterUpdateHandler(this);
                    // Reset so a later PlayMusic fades in from 0 again.
                    playVolume = 0;
                }
            }
        });
    }


    // Fades the volume out and pauses playback once silent
    public void StopMusic(final Engine engine, final Music music, float setVolume) {
        stopVolume = setVolume;
        engine.registerUpdateHandler(new IUpdateHandler() {
            public void reset() {
            }

            public void onUpdate(float pSecondsElapsed) {
                // Falls 0.04 per frame starting from the volume passed in, so 0.15 reaches silence
                // after 4 updates; a silent music is paused at once.
                if (music.getVolume() > 0) {
                    stopVolume -= 0.04f;
                    music.setVolume(stopVolume);
                } else {
                    music.setVolume(0);
                    music.pause();
                    engine.unregisterUpdateHandler(this);
                    // Restored to the field's first value; the next fade-out starts from its own volume.
                    stopVolume = 1;
                }
            }
        });


    }
}
