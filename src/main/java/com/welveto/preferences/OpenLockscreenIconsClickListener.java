/*
 * Starts LockscreenIconsPreferencesActivity when the preference is clicked.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/**
 * Open the initial lockscreen icons settings
 */
final class OpenLockscreenIconsClickListener implements Preference.OnPreferenceClickListener {

    final LockscreenPreferencesActivity activity;

    OpenLockscreenIconsClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.activity.startActivity(new Intent(this.activity,
                LockscreenIconsPreferencesActivity.class));
        // Returning false lets the preference continue its own click handling, for example
        // launching an intent set on it, after this activity starts.
        return false;
    }

}
