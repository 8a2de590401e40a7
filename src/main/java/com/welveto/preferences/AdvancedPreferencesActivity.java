/*
 * Builds the advanced settings screen. Four entries open other screens through click listeners.
 * The proximity, opacity and boolean entries show stored values and save changes through change
 * listeners.
 */
package com.welveto.preferences;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welveto.utils.AppChecks;

/**
 * Advanced: blacklist, backup, quiet hours, talkback fix, proximity sensor, banner alpha and the
 * API / status-bar / call switches.
 */
public final class AdvancedPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.advanced_settings);
		findPreference("advanced_blacklist").setOnPreferenceClickListener(new OpenBlackListListener(this));
		findPreference("advanced_backup").setOnPreferenceClickListener(new OpenBackupListener(this));
		findPreference("advanced_sleep").setOnPreferenceClickListener(new OpenSleepListener(this));
		findPreference("advanced_talkback").setOnPreferenceClickListener(new OpenTalkbackFixListener(this));
		// The proximity box takes its checked state from AppSettings rather than the XML. It gets
		// both a change listener for the value and a click listener.
		final CheckBoxPreference proximity = (CheckBoxPreference) findPreference("notification_proximity2");
		proximity.setChecked(AppSettings.getNotificationProximity(this));
		proximity.setOnPreferenceChangeListener(new ProximitySensorToggleListener(this));
		proximity.setOnPreferenceClickListener(new DisclaimerPreferenceListener(this));
		final Preference alpha = findPreference("notification_alpha");
		// The summary is the stored opacity followed by a percent sign; for example, 80 shows as
		// "80 %".
		alpha.setSummary(AppSettings.getNotificationAlpha(this) + " %");
		alpha.setOnPreferenceChangeListener(new AlphaChangeListener(this));
		setupBoolean("notification_disableapi", false);
		setupBoolean("notification_dismissstatusbar", true);
		setupBoolean("notification_notwhenappinforeground2", false);
		// setupBoolean only displays the stored value, so each default here has to match the one
		// AppSettings reads. The call switch defaults on unless AppChecks.isSettingDisabled
		// reports true.
		setupBoolean("notification_disableduringcalls", !AppChecks.isSettingDisabled(this));
	}
}
