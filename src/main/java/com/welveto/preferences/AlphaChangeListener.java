package com.welveto.preferences;

import android.preference.Preference;

final class AlphaChangeListener implements Preference.OnPreferenceChangeListener {
	final AdvancedPreferencesActivity activity;

	AlphaChangeListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		// newValue must be an Integer or the cast throws. The summary shows it as, for example, "80 %".
		AppSettings.setIntPreference(activity.context,
				"notification_alpha", (Integer) newValue);
		preference.setSummary((Integer) newValue + " %");
		return true;
	}
}
