/*
 * Keeps the accelerometer registration as static state, using the context from
 * Start.getAppContext(). isSensorAvailable checks once and caches the answer. register takes the
 * first accelerometer, attaches the shared listener at the fastest rate and stores the callback.
 * pause and resume, driven by Start's lifecycle, detach and re-attach that same listener.
 */
package com.game.edstudio.highflyvalentine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * Registers an accelerometer listener if the accelerometer exists on the
 * device.
 */
public final class TiltSensor  {
    private static SensorManager sensorManager;

    static TiltCallback callback;

    /**
     * Null means not yet checked. Once set, the value is returned for every later call.
     */
    private static Boolean sensorAvailable = null;
    private static boolean registered = false;
    private static Sensor sensor;

    private static SensorEventListener sensorListener = new TiltSensorListener();

    /**
     * With no accelerometer, neither sensor nor callback is stored, so resume does nothing.
     */
    public static void register(final TiltCallback tiltCallback) {
        sensorManager = (SensorManager) Start.getAppContext().getSystemService(
                Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        if (sensors.size() > 0) {
            sensor = sensors.get(0);
            // Holds registerListener's result. If it is false, a later resume tries again.
            registered = sensorManager.registerListener(sensorListener,
                    sensor, SensorManager.SENSOR_DELAY_FASTEST);
            callback =  tiltCallback;
        }
    }

   
    /**
     * Stops the readings while the activity is paused; resume() starts them again.
     */
    static void pause() {
        if (registered) {
            sensorManager.unregisterListener(sensorListener);
            registered = false;
        }
    }

    static void resume() {
        if (sensor != null && !registered) {
            registered = sensorManager.registerListener(sensorListener,
                    sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public static boolean isSensorAvailable() {
        if (null == sensorAvailable) {
            // Without an app context the answer is cached as false, even if a context appears
            // later.
            if (Start.getAppContext() != null) {
                sensorManager = (SensorManager) Start
                        .getAppContext()
                        .getSystemService(Context.SENSOR_SERVICE);

                List<Sensor> sensors = sensorManager
                        .getSensorList(Sensor.TYPE_ACCELEROMETER);

                sensorAvailable = sensors.size() > 0;
            } else {
                sensorAvailable = Boolean.FALSE;
            }
        }

        return sensorAvailable;
    }
}
