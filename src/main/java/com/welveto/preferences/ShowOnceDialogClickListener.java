/*
 * Shows an alert with the given message the first time the preference is clicked. It then records
 * true under the key in the settings preferences, so later clicks show nothing. The dialog uses
 * the platform alert title and an OK button whose handler does nothing.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.welveto.utils.AppChecks;

final class ShowOnceDialogClickListener implements Preference.OnPreferenceClickListener {
    
    final CustomPreferenceActivity activity;
    private final Context context;
    private final String key;
    private final String message;

    ShowOnceDialogClickListener(final CustomPreferenceActivity activity,
            final Context context, final String key, final String message) {
        this.activity = activity;
        this.context = context;
        this.key = key;
        this.message = message;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SharedPreferences prefs = AppChecks.getSettingsPrefs(this.context);
        // A missing key reads as false, so the dialog keeps showing until the flag is written.
        if (!prefs.getBoolean(key, false)) {
            final AlertDialog dialog = new AlertDialog.Builder(this.context).create();
            dialog.setTitle(activity.getString(android.R.string.dialog_alert_title));
            dialog.setMessage(this.message);
            dialog.setButton(activity.getString(android.R.string.ok),
                    new NoOpDialogClickListener(this));
            dialog.show();
            // The flag is set right after show, not on OK, so closing the dialog in any way still
            // counts as shown.
            AppSettings.setBooleanPreference(this.context, key, true);
        }
        return true;
    }
}
