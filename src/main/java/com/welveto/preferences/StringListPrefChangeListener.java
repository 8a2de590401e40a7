/*
 * Saves the chosen list value as a string setting under its key. It then sets the preference
 * summary to the matching entry text from getListSummary.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

final class StringListPrefChangeListener implements Preference.OnPreferenceChangeListener {

    final CustomPreferenceActivity activity;
    private final String key;

    StringListPrefChangeListener(final CustomPreferenceActivity activity, final String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is stored as text without parsing, unlike in IntListPrefChangeListener.
        AppSettings.setStringPreference(activity.context, key, newValue.toString());
        preference.setSummary(CustomPreferenceActivity.getListSummary((ListPreference) preference,
                newValue.toString()));
        return true;
    }
}
