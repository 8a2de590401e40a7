/*
 * Saves a preference change as a boolean setting under the key given at construction, using the
 * context of the CustomPreferenceActivity.
 */
package com.welveto.preferences;

import android.preference.Preference;

final class BooleanPrefChangeListener implements Preference.OnPreferenceChangeListener {
    
    final CustomPreferenceActivity activity;
    private final String key;

    BooleanPrefChangeListener(final CustomPreferenceActivity activity, final String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Compares the value's text with "true", so a Boolean true or the string "true" stores
        // true. Anything else, for example "TRUE" or "yes", stores false.
        if (newValue.toString().equals(Boolean.TRUE.toString())) {
            AppSettings.setBooleanPreference(activity.context, this.key, true);
        } else {
            AppSettings.setBooleanPreference(activity.context, this.key, false);
        }
        return true;
    }
}
