package com.welveto.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.welveto.device.WakeLockHelper;

/**
 * Registered for the proximity sensor despite its name; each reading overwrites the wake
 * threshold.
 */
final class LightSensorListener implements SensorEventListener {
    final BackgroundService service;

    LightSensorListener(final BackgroundService bs) {
        service = bs;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent se) {
        // Only the first value of the reading is kept.
        WakeLockHelper.wakeThreshold = se.values[0];
    }
}
