package com.game.edstudio.highflyvalentine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Records the latest accelerometer reading.
 */
final class TiltSensorListener implements SensorEventListener {
    // Let's safely assume that the phone is flat.
    private float x = 0.0f;
    private float y = 0.0f;
    private float z = 0.0f;

    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    /**
     * Keeps only the latest reading. Each event overwrites x, y and z, and events arrive at the
     * fastest sensor rate.
     */
    public final void onSensorChanged(final SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
    }
}
