// Stand-in for AndEngine's TimerHandler, written for this project: adds up the seconds of each update
// and calls back when they reach the timer's length; once, or every time with auto reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float secondsPassed;
    private boolean triggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
        this.timerSeconds = pTimerSeconds;
        this.autoReset = pAutoReset;
        this.callback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (autoReset) {
            secondsPassed += pSecondsElapsed;
            while (secondsPassed >= timerSeconds) {
                secondsPassed -= timerSeconds;
                callback.onTimePassed(this);
            }
        } else if (!triggered) {
            secondsPassed += pSecondsElapsed;
            if (secondsPassed >= timerSeconds) {
                triggered = true;
                callback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        triggered = false;
        secondsPassed = 0;
    }
}
