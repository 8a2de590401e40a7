/*
 * Saves the custom colors flag for the monitored package from a checkbox. It neither sets a
 * summary nor refreshes the screen.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Maps a checkbox state onto the monitored package's custom colours flag.
 */
final class ToggleChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    ToggleChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // Only the exact text "true" maps to 1. Any other value, such as "false" or "TRUE", stores
        // -1.
        if (String.valueOf(newValue).equals("true")){
            settings.setCustomColors(1);
        } else{
            settings.setCustomColors(-1);
        }
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        return true;
    }
}
