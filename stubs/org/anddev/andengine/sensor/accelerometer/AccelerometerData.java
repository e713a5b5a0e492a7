// Plain stand-in for AndEngine's AccelerometerData: the accelerometer's x and y (m/s^2, as the sensor gives them).
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX;
	private final float mY;

	public AccelerometerData(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
