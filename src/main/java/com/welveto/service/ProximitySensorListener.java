/*
 * Passes proximity readings to WakeLockHelper, so its wake decision uses the latest distance.
 */
package com.welveto.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.welveto.device.WakeLockHelper;

/**
 * Registered for the proximity sensor; each reading overwrites the wake threshold.
 */
final class ProximitySensorListener implements SensorEventListener {
    final BackgroundService service;

    ProximitySensorListener(final BackgroundService backgroundService) {
        service = backgroundService;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // values[0] holds the proximity sensor's distance reading; accuracy changes are ignored.
        WakeLockHelper.wakeThreshold = event.values[0];
    }
}
