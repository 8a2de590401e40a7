/*
 * On the first click, shows the proximity disclaimer and then stores the
 * "notification_proximity_disclaimer" flag, so later clicks show nothing. The flag is written
 * right after show(), not from the OK button, so the disclaimer counts as seen however the dialog
 * is closed. The method returns true whether or not the dialog was shown.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.preference.Preference;

import com.welveto.StringRes;
import com.welveto.utils.AppChecks;

final class DisclaimerPreferenceListener implements
Preference.OnPreferenceClickListener {
	final AdvancedPreferencesActivity activity;

	DisclaimerPreferenceListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		if (!AppChecks.getSettingsPrefs(activity.context)
				.getBoolean("notification_proximity_disclaimer",
						false)) {
			final AlertDialog alertDialog = new AlertDialog.Builder(
					activity).create();
			alertDialog.setTitle(activity
					.getString(android.R.string.dialog_alert_title));
			alertDialog.setMessage(activity
					.getString(StringRes.proximity_disclaimer));
			alertDialog.setButton(activity
					.getString(android.R.string.ok),
					new DisclaimerOkListener(this));
			alertDialog.show();

			AppSettings.setBooleanPreference(activity.context,
					"notification_proximity_disclaimer",
					true);
		}
		return true;
	}
}
