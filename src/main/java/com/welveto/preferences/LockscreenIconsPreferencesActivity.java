/*
 * Lockscreen icons screen: three boolean switches, each defaulting on unless
 * AppChecks.isSettingDisabled reports true.
 */
package com.welveto.preferences;

import android.os.Bundle;

import com.welveto.utils.AppChecks;

/**
 * Lockscreen icons: battery, wifi and signal.
 */
public final class LockscreenIconsPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.lockscreen_icons_settings);
		// Read once and shared by the three defaults below.
		final boolean disabled = AppChecks.isSettingDisabled(this);
		setupBoolean("lockscreen_icons_battery", !disabled);
		setupBoolean("lockscreen_icons_wifi", !disabled);
		setupBoolean("lockscreen_icons_signal", !disabled);
	}
}
