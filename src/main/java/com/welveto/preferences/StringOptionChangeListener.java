/*
 * Handles a change to the vibration pattern list for one monitored package. After saving and
 * setting the summary, it plays the chosen pattern through VibrationUtils as a preview, then
 * refreshes the screen.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.VibrationUtils;

/**
 * Saves the chosen list value as the monitored package's vibration pattern and shows its entry label.
 */
final class StringOptionChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    StringOptionChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        settings.setVibrationPattern(String.valueOf(newValue));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        // Plays the pattern string just chosen, so it can be felt right away; this happens only
        // after the save.
        VibrationUtils.vibratePattern(activity.context, String.valueOf(newValue));
        // The refresh runs last, after the store holds the new pattern.
        activity.refreshPreferences();
        return true;
    }
}
