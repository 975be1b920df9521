/*
 * Holds a proximity wake lock that turns the screen off while something is near the sensor; on a
 * device with no proximity sensor the lock is null and both methods do nothing.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

public class ProximityWakeLock {
	private final PowerManager.WakeLock wakeLock;
	
	public ProximityWakeLock(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "secure_voice_proximity_wake_lock");
		} else {
			wakeLock = null;
		}
	}
	
	public void acquireWakeLock() {
		// Checking isHeld keeps repeated calls from acquiring the lock twice.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			// With this release flag the screen stays off until nothing is near the sensor.
			wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
		}
	}
}
