package com.welveto.preferences;

import android.os.Bundle;

/**
 * Reminders: how often and how many times a notification is shown again.
 */
public final class ReminderPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.reminder_settings);
		setupStringList("reminder_delay");
		setupStringList("reminder_times");
	}
}
