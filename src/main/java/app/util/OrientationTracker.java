/*
 * Turns accelerometer and magnetometer readings into a compass heading in whole degrees and
 * reports it to one listener. Each reading is folded into a smoothed vector. At most once per 50
 * ms, a rotation matrix is built from both vectors, its azimuth is mapped to 0 to 359 degrees, and
 * the listener receives the previous and new heading. Callers pair start with stop. If either
 * sensor is missing, start sends an immediate report flagged sensorsMissing.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationTracker implements SensorEventListener {

	public SensorManager sensorManager;
	public Sensor accelerometer;
	public Sensor magnetometer;

	public boolean sensorsMissing;

	/**
	 * The smoothed vectors start at zero, so early readings ramp up from zero.
	 */
	public float[] accelerometerValues = new float[3];
	public float[] magneticValues = new float[3];

	public float[] rotationMatrix = new float[9];
	public float[] inclinationMatrix = new float[9];
	public float[] orientationAngles = new float[3];

	public long lastUpdateTime = 0;

	public OrientationListener listener;

	public float azimuth = 0;
	/**
	 * Holds the heading sent in the previous report. It is updated only after the listener has
	 * been notified.
	 */
	public float lastAzimuth = 0;

	public OrientationTracker(Context context) {
		// SensorManager, define a brújula.
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		sensorsMissing = magnetometer == null || accelerometer == null;
	}

	public void setListener(OrientationListener listener) {
		this.listener = listener;
	}

	/**
	 * Resume listening the updating coordinates.
	 */
	public void start() {
		if (sensorsMissing) {
			notifyListener();
		}
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Stop listening the updating coordinates.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public final void notifyListener() {
		if (listener != null) {
			listener.onOrientationChanged(lastAzimuth, azimuth, sensorsMissing);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:

					// Low-pass filter that keeps 95% of the old value and adds 5% of the new
					// sample. For example, old 0 and sample 9.8 give about 0.49.
					accelerometerValues[0] = .95f * accelerometerValues[0] + 0.050000012f * event.values[0];
					accelerometerValues[1] = .95f * accelerometerValues[1] + 0.050000012f * event.values[1];
					accelerometerValues[2] = .95f * accelerometerValues[2] + 0.050000012f * event.values[2];

					break;
				case Sensor.TYPE_MAGNETIC_FIELD:

					magneticValues[0] = .95f * magneticValues[0] + 0.050000012f * event.values[0];
					magneticValues[1] = .95f * magneticValues[1] + 0.050000012f * event.values[1];
					magneticValues[2] = .95f * magneticValues[2] + 0.050000012f * event.values[2];

					break;

				// Gravity readings, when they arrive, feed the same vector as the accelerometer.
				case Sensor.TYPE_GRAVITY:

					accelerometerValues[0] = .95f * accelerometerValues[0] + 0.050000012f * event.values[0];
					accelerometerValues[1] = .95f * accelerometerValues[1] + 0.050000012f * event.values[1];
					accelerometerValues[2] = .95f * accelerometerValues[2] + 0.050000012f * event.values[2];
					break;

				default:
					// Other sensor types leave the state untouched and skip the throttle below.
					return;
			}

			// Events arriving within 50 ms of the last computation still update the averages but
			// produce no heading. The time stamp is set even if the matrix then fails.
			if (System.currentTimeMillis() - lastUpdateTime < 50) {
				return;
			}
			lastUpdateTime = System.currentTimeMillis();

			boolean success = SensorManager.getRotationMatrix(rotationMatrix,
					inclinationMatrix, accelerometerValues, magneticValues);
			// getRotationMatrix returns false when the vectors cannot give a matrix, for example
			// at the zero start state. In that case the heading and the listener are left
			// unchanged.
			if (success) {
				// getOrientation gives the azimuth in radians from -π to π. Adding 360 to the
				// degrees, truncating to int, and taking modulo 360 maps -90.4° to 269 and 45.7°
				// to 45.
				SensorManager.getOrientation(rotationMatrix, orientationAngles);
				// "orientationAngles" now has up-to-date information.
				azimuth = (int) (Math.toDegrees(orientationAngles[0]) + 360) % 360;

				// The listener sees the old and new heading before lastAzimuth moves forward.
				notifyListener();
				lastAzimuth = azimuth;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Resends the most recent values without waiting for new sensor data.
	 */
	public void notifyLatest() {
		if (listener != null) {
			listener.onOrientationChanged(lastAzimuth, azimuth, sensorsMissing);
		}
	}

	public interface OrientationListener {
		void onOrientationChanged(float lastAzimuth, float azimuth, boolean sensorsMissing);
	}
}
