/*
 * Opens the system screen for setting a new password or lock through
 * DevicePolicyManager.ACTION_SET_NEW_PASSWORD, then returns true so the click counts as handled.
 */
package com.welveto.preferences;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.Preference;

/**
 * Direct user to the system password entry.
 */
final class SetPasswordClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    SetPasswordClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // set the password
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        this.activity.startActivity(intent);
        return true;
    }
}
