// Plain stand-in for AndEngine's IAccelerometerListener.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData);
}
