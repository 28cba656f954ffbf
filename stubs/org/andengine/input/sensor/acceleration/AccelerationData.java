// Stand-in for AndEngine's AccelerationData, written for this project: an accelerometer reading in the
// screen's axes (x right, y down), in m/s2.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {

    private final float x;
    private final float y;

    public AccelerationData(final float pX, final float pY, final float pZ) {
        this.x = pX;
        this.y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
