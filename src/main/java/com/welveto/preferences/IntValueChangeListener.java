/*
 * Saves the chosen list value as the monitored package's wake mode. It then refreshes the screen
 * and only after that sets this preference's summary.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

final class IntValueChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    IntValueChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // The string value is parsed to an int. A non-numeric entry throws before anything is
        // saved.
        settings.setWakeMode(Integer.parseInt(String.valueOf(newValue)));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        activity.refreshPreferences();
        // Because this runs after refreshPreferences, it replaces whatever the refresh wrote to
        // this summary.
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        return true;
    }
}
