/*
 * Each per-package change listener here loads NotificationSettings from MonitorStore, changes one
 * field and saves it back. Because the load is fresh, fields saved by other listeners since the
 * screen was built are kept.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Saves a checkbox state as the monitored package's reminder flag, then refreshes the screen.
 */
final class BooleanChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    BooleanChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // Boolean.parseBoolean ignores case, so "true" or "TRUE" sets the flag and any other text
        // clears it.
        settings.setReminder(Boolean.parseBoolean(newValue.toString()));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        activity.refreshPreferences();
        return true;
    }
}
