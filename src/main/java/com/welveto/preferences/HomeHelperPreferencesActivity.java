/*
 * Home helper screen. The enable box shows the stored homehelper_enable flag and sends changes to
 * its listener. The launcher and reset entries pass taps to their click listeners.
 */
package com.welveto.preferences;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.welveto.utils.AppChecks;

/**
 * Home helper: HOME goes through HomeEnablerActivity to the launcher chosen here.
 */
public final class HomeHelperPreferencesActivity extends CustomPreferenceActivity {
	AppPickerDialog launcherPicker;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.homehelper_settings);
		final CheckBoxPreference enable = (CheckBoxPreference) findPreference("homehelper_enable");
		// Read straight from the settings prefs, with false when unset, instead of through
		// setupBoolean.
		enable.setChecked(AppChecks.getSettingsPrefs(this).getBoolean("homehelper_enable", false));
		enable.setOnPreferenceChangeListener(new HomeEnableChangeListener(this));
		findPreference("homehelper_launcher").setOnPreferenceClickListener(new HomeLauncherPickerClickListener(this));
		findPreference("homehelper_reset").setOnPreferenceClickListener(new LaunchFakeHomeClickListener(this));
	}
}
