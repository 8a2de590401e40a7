/*
 * Saves a time preference value as a string under its key and shows it in the summary after
 * DateTimeUtils.convert24To12.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.DateTimeUtils;

final class TimePickerChangeListener implements Preference.OnPreferenceChangeListener {

    final CustomPreferenceActivity activity;
    private final String key;

    TimePickerChangeListener(final CustomPreferenceActivity activity, final String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.setStringPreference(activity.context, key, newValue.toString());
        // Only the summary is converted; the stored setting keeps the text as given.
        preference.setSummary(DateTimeUtils.convert24To12(newValue.toString()));
        return true;
    }
}
