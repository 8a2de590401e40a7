/*
 * Starts HomeHelperPreferencesActivity from a preference click, building the intent with the
 * application context.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/**
 * Open this setting group so that they can adjust those settings.
 */
final class OpenHomeHelperClickListener implements Preference.OnPreferenceClickListener {

    final LockscreenPreferencesActivity activity;

    OpenHomeHelperClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity.getApplicationContext(),
                HomeHelperPreferencesActivity.class);
        // Starting from the activity keeps the new screen in the current task, so no NEW_TASK flag
        // is needed.
        this.activity.startActivity(intent);
        return true;
    }
}
