/*
 * Belongs to the per-package settings screen. The chosen value is saved as a number before the
 * summary and the rest of the screen are updated.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Stores the chosen list value as the monitored package's sound mode and shows its entry label as the
 * summary.
 */
final class IntListChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    IntListChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // ListPreference values are strings, so this parses the value. A non-numeric value such as
        // "abc" throws NumberFormatException before anything is saved.
        settings.setSoundMode(Integer.parseInt(String.valueOf(newValue)));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        // The summary comes from MonitoringSettingsActivity.getListSummary, given this list and
        // the raw value.
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        // The refresh follows the save, so the screen reads the new mode.
        activity.refreshPreferences();
        return true;
    }
}
