/*
 * Opens LockscreenActivity from the lockscreen preferences when the preference is clicked.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.ui.LockscreenActivity;

final class OpenLockscreenClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    OpenLockscreenClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity.context, LockscreenActivity.class);
        // setFlags replaces any flags on the intent. FLAG_ACTIVITY_NEW_TASK asks the system to
        // start the activity in a new task or in an existing task with its affinity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        return true;
    }
}
