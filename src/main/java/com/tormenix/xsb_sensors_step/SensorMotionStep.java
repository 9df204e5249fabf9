/*
 * Looks up the step counter sensor through the application context and registers a listener that
 * removes itself after the first reading, reporting it as an int. With no sensor service or no
 * step counter, the call returns at once and the listener is never called.
 */
package com.tormenix.xsb_sensors_step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the device's step counter (steps since the last reboot) once: the listener gets the count
 * of the sensor's next reading. A device without a step counter never answers.
 */
public class SensorMotionStep {

    public interface StepCountListener {
        void onStepCount(int stepCount);
    }

    public static void getStepCount(Context context, StepCountListener listener) {
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Unregistering before calling back makes the reading one-shot; each getStepCount
                // call registers a listener of its own.
                sensorManager.unregisterListener(this);
                // The reading is a float in values[0], and the cast drops any fraction.
                listener.onStepCount((int) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
