/*
 * Imports the backup through MonitorStore into the activity's preferences, then returns false so
 * the click is not reported as handled.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.MonitorStore;

final class RestoreBackupListener implements Preference.OnPreferenceClickListener {
	final BackupPreferencesActivity activity;

	RestoreBackupListener(final BackupPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		MonitorStore.importBackup(activity.context, activity.preferences);
		return false;
	}
}
