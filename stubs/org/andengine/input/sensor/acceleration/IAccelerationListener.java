// Stand-in for AndEngine's IAccelerationListener, written for this project.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {

    void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

    void onAccelerationChanged(AccelerationData pAccelerationData);
}
