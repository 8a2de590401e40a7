package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the list of apps whose notifications can be blacklisted.
 */
final class OpenBlackListListener implements Preference.OnPreferenceClickListener {
	final AdvancedPreferencesActivity activity;

	OpenBlackListListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the blacklist screen. Returning true marks the click as handled.
	 */
	@Override
	public final boolean onPreferenceClick(final Preference p) {
		// nav to list of apps
		final Intent openAppSelector = new Intent(activity,
				BlackListActivity.class);
		activity.startActivity(openAppSelector);
		return true;
	}
}
