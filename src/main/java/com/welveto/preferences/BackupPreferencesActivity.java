/*
 * Backup screen: three entries are wired to listeners that take this activity. The backup and
 * restore summaries get the date of the last backup appended when MonitorStore has one. The fields
 * are package-visible so the listener classes can reach them.
 */
package com.welveto.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateUtils;

import com.welveto.StringRes;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;

import java.util.Date;

/**
 * Backup of the per-app settings: back up, restore, reset to defaults.
 */
public final class BackupPreferencesActivity extends CustomPreferenceActivity {
	/**
	 * Set in onCreate from AppChecks.getSettingsPrefs; null before that.
	 */
	SharedPreferences preferences;
	Preference backupPreference;
	Preference restorePreference;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.backup_settings);
		this.preferences = AppChecks.getSettingsPrefs(this);
		this.backupPreference = findPreference("backup_run");
		this.restorePreference = findPreference("backup_restore");
		this.backupPreference.setOnPreferenceClickListener(new BackupRunListener(this));
		this.restorePreference.setOnPreferenceClickListener(new RestoreBackupListener(this));
		findPreference("backup_reset").setOnPreferenceClickListener(new ConfirmDialogListener(this));
		// With a null date both summaries keep the text from the XML.
		final Date date = MonitorStore.getBackupDate(this);
		if (date != null) {
			// Shows both date and time, formatted for the device's locale.
			final String when = DateUtils.formatDateTime(this, date.getTime(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
			this.backupPreference.setSummary(getString(StringRes.last_backup) + " " + when);
			this.restorePreference.setSummary(getString(StringRes.restore_backup_summary) + " " + when);
		}
	}
}
