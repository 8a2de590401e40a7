/*
 * Builds the settings hub from the settings resource and attaches a click listener to each section
 * entry. It then removes sections that the current flavour lacks. Only in the lockscreen flavours
 * is an action-bar switch added, synced to the stored enable flag.
 */
package com.welveto.preferences;

import android.os.Bundle;
import android.widget.Switch;

import com.welveto.utils.AppChecks;

/**
 * The settings hub: Notifications, Sound, Lockscreen (lockscreen flavours), Appearance (Locky),
 * Advanced and the system notification access. In the lockscreen flavours the action-bar switch
 * turns the lockscreen on or off.
 */
public final class SettingsPreferencesActivity extends CustomPreferenceActivity {
	Switch lockscreenSwitch;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.settings);
		findPreference("settings_notifications").setOnPreferenceClickListener(new SettingsNotificationClickListener(this));
		findPreference("settings_sound").setOnPreferenceClickListener(new SettingsSoundClickListener(this));
		findPreference("settings_lockscreen").setOnPreferenceClickListener(new SettingsLockscreenClickListener(this));
		findPreference("settings_appearance").setOnPreferenceClickListener(new SettingsAppearanceClickListener(this));
		findPreference("settings_advanced").setOnPreferenceClickListener(new SettingsAdvancedClickListener(this));
		findPreference("settings_access").setOnPreferenceClickListener(new SettingsUtilityClickListener(this));
		// True for Locker Pro, iLock and Locky. Locky alone also keeps the Appearance entry below.
		final boolean lockscreen = AppChecks.isLockerProOrIlock(this) || AppChecks.isLocky(this);
		if (!lockscreen) {
			remove("settings_lockscreen");
		}
		if (!AppChecks.isLocky(this)) {
			remove("settings_appearance");
		}
		if (lockscreen) {
			// Outside the lockscreen flavours no switch is created, and lockscreenSwitch stays
			// null.
			this.lockscreenSwitch = addActionBarSwitch();
			// Set before the listener is attached, so this initial sync does not reach
			// HomeEnablerToggleListener.
			this.lockscreenSwitch.setChecked(AppSettings.getLockscreenEnable(this));
			this.lockscreenSwitch.setOnCheckedChangeListener(new HomeEnablerToggleListener(this));
		}
	}
}
