/*
 * Opens SleepPreferencesActivity and then returns false, which reports the click as not handled,
 * so the preference's default click handling still runs.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class OpenSleepListener implements Preference.OnPreferenceClickListener {
	final AdvancedPreferencesActivity activity;

	OpenSleepListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Intent openSleepClicked = new Intent(activity,
				SleepPreferencesActivity.class);
		activity.startActivity(openSleepClicked);

		return false;
	}
}
