/*
 * Saves a list preference's chosen value as an integer setting under its key. It then shows the
 * matching entry from CustomPreferenceActivity.getListSummary as the summary.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

final class IntListPrefChangeListener implements Preference.OnPreferenceChangeListener {

    final CustomPreferenceActivity activity;
    private final String key;

    IntListPrefChangeListener(final CustomPreferenceActivity activity, final String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Integer.valueOf throws NumberFormatException for a value that is not a decimal integer.
        // For example, "15" stores 15.
        AppSettings.setIntPreference(activity.context, key,
                Integer.valueOf(newValue.toString()));
        preference.setSummary(CustomPreferenceActivity.getListSummary((ListPreference) preference,
                newValue.toString()));
        return true;
    }
}
