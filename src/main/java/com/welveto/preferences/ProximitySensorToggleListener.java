/*
 * On toggle, stores the new state under "notification_proximity2" and at once registers or
 * unregisters the background service's proximity listener at UI rate, so the change applies
 * without restarting the service. The check compares the value's string form, so either Boolean
 * true or the string "true" turns it on. It needs BackgroundService's static sensorManager and
 * sensorListener already set.
 */
package com.welveto.preferences;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.Preference;

import com.welveto.service.BackgroundService;

final class ProximitySensorToggleListener implements
Preference.OnPreferenceChangeListener {
	final AdvancedPreferencesActivity activity;

	ProximitySensorToggleListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		if (newValue.toString().equals("true")) {
			AppSettings.setBooleanPreference(activity.context,
					"notification_proximity2", true);
			BackgroundService.sensorManager.registerListener(
					BackgroundService.sensorListener,
					BackgroundService.sensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY),
					SensorManager.SENSOR_DELAY_UI);
		} else {
			AppSettings.setBooleanPreference(activity.context,
					"notification_proximity2", false);
			BackgroundService.sensorManager
			.unregisterListener(BackgroundService.sensorListener);
		}
		return true;
	}
}
