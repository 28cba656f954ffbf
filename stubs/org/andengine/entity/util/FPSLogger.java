// Stand-in for AndEngine's FPSLogger, written for this project: logs the updates a second every 5 s.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

    private float seconds;
    private int frames;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        seconds += pSecondsElapsed;
        frames++;
        if (seconds >= 5) {
            Log.d("AndEngine", "FPS: " + frames / seconds);
            reset();
        }
    }

    @Override
    public void reset() {
        seconds = 0;
        frames = 0;
    }
}
