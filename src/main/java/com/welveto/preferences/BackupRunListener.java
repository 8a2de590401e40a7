/*
 * Handles a click on the backup preference. It exports a backup through MonitorStore and then
 * reads the backup's date back. It writes that date, formatted with both date and time, into the
 * summaries of the backup and restore preferences. If no date comes back, both summaries stay as
 * they were.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.text.format.DateUtils;

import com.welveto.StringRes;
import com.welveto.utils.MonitorStore;

import java.util.Date;

final class BackupRunListener implements Preference.OnPreferenceClickListener {
	final BackupPreferencesActivity activity;

	BackupRunListener(final BackupPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		MonitorStore.exportBackup(activity.context, activity.preferences);

		final Date d = MonitorStore.getBackupDate(activity.context);
		if (d != null) {
			activity.backupPreference.setSummary(activity.context
					.getString(StringRes.last_backup)
					+ " "
					+ DateUtils
					.formatDateTime(
							activity.context,
							d.getTime(),
							DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE));

			activity.restorePreference.setSummary(activity.context
					.getString(StringRes.restore_backup_summary)
					+ " "
					+ DateUtils
					.formatDateTime(
							activity.context,
							d.getTime(),
							DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE));
		}
		// Returning false reports the click as not handled, so the preference's own click handling
		// still runs after the export.
		return false;
	}
}
