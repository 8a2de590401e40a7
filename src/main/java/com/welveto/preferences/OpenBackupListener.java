/*
 * Opens BackupPreferencesActivity with an explicit intent built from the activity's stored
 * context, and returns true to mark the click as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class OpenBackupListener implements Preference.OnPreferenceClickListener {
	final AdvancedPreferencesActivity activity;

	OpenBackupListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Intent openBackupClicked = new Intent(activity.context,
				BackupPreferencesActivity.class);
		activity.startActivity(openBackupClicked);
		return true;
	}
}
