/*
 * Saves the chosen list value as the monitored package's group, updates this list's summary and
 * then refreshes the screen.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

final class StringValueChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    StringValueChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // The value is stored as its string form, with no parsing.
        settings.setGroup(newValue.toString());
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        // The refresh follows the save, so the screen reads the new group.
        activity.refreshPreferences();
        return true;
    }
}
