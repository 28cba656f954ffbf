// Stand-in for AndEngine's TouchEvent, written for this project: a touch in camera pixels.
package org.andengine.input.touch;

public class TouchEvent {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;

    private final float x;
    private final float y;
    private final int action;

    /**
     * Holds no pointer ID or MotionEvent, unlike AndEngine's TouchEvent, which carries both and is
     * taken from a pool through obtain().
     */
    public TouchEvent(final float pX, final float pY, final int pAction) {
        this.x = pX;
        this.y = pY;
        this.action = pAction;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == ACTION_UP;
    }
}
