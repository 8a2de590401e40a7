/*
 * On click, shows a yes/no alert with the confirm message. Only "yes" goes on, to
 * ConfirmYesListener, which saves the defaults; "no" has no listener and just closes the dialog.
 * Returning true marks the click as handled.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.preference.Preference;

import com.welveto.StringRes;

final class ConfirmDialogListener implements Preference.OnPreferenceClickListener {
	final BackupPreferencesActivity activity;

	ConfirmDialogListener(final BackupPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		new AlertDialog.Builder(activity)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage(activity.context.getString(StringRes.confirm_message))
				.setPositiveButton(android.R.string.yes,
						new ConfirmYesListener(this))
				.setNegativeButton(android.R.string.no, null).show();
		return true;
	}
}
