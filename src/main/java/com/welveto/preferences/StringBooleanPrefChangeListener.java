/*
 * Stores a preference change as a boolean setting under its key, using the context passed in
 * rather than the activity's.
 */
package com.welveto.preferences;

import android.content.Context;
import android.preference.Preference;

final class StringBooleanPrefChangeListener implements Preference.OnPreferenceChangeListener {
    
    final CustomPreferenceActivity activity;
    private final Context context;
    private final String key;

    StringBooleanPrefChangeListener(final CustomPreferenceActivity activity,
            final Context context, final String key) {
        this.activity = activity;
        this.context = context;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the exact text "true" stores true. A Boolean true also matches, because its
        // toString is "true", while "True" or "1" stores false.
        if (newValue.toString().equals("true")) {
            AppSettings.setBooleanPreference(this.context, key, true);
        } else {
            AppSettings.setBooleanPreference(this.context, key, false);
        }
        return true;
    }
}
