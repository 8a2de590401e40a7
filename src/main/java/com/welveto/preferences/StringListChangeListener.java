/*
 * Handles a change to the color scheme list for one monitored package by loading, updating and
 * saving its settings. It sets this list's summary itself and does not call refreshPreferences.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Saves the chosen list value as the monitored package's colour scheme and shows its entry label.
 */
final class StringListChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    StringListChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // The value is stored as a string with no parsing, so any entry value is kept as it is.
        settings.setColorScheme(String.valueOf(newValue));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        return true;
    }
}
