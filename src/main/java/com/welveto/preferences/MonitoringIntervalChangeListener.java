/*
 * Updates the timeout of the monitor stored for the activity's monitoredPackage when the interval
 * list changes. It loads the NotificationSettings through MonitorStore, sets the parsed value,
 * saves the settings back, refreshes the activity's preferences and finally shows the chosen entry
 * as the summary.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

final class MonitoringIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    
    final MonitoringSettingsActivity activity;

    MonitoringIntervalChangeListener(final MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        NotificationSettings settings = MonitorStore.loadMonitor(this.activity.context, this.activity.monitoredPackage);
        // Integer.parseInt throws NumberFormatException for a non-numeric value, before anything
        // is saved.
        settings.setTimeout(Integer.parseInt(String.valueOf(newValue)));
        MonitorStore.saveMonitor(this.activity.context, this.activity.monitoredPackage, settings);
        this.activity.refreshPreferences();

        preference.setSummary(MonitoringSettingsActivity.getListSummary(
                (ListPreference) preference, String.valueOf(newValue)));
        return true;
    }
}
