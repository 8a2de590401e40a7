/*
 * Loads sleep_settings and sets up the quiet-hours switch and the start and end times, both
 * handled by setupTime.
 */
package com.welveto.preferences;

import android.os.Bundle;

/**
 * Quiet hours: on/off, start and end ("H:m").
 */
public final class SleepPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.sleep_settings);
		setupBoolean("service_sleep_enable", false);
		setupTime("service_sleep_start");
		setupTime("service_sleep_end");
	}
}
