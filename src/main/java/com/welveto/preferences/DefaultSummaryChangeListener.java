/*
 * Handles a change to the privacy list for one monitored package. The new value is saved through
 * MonitorStore first, then the summary is set and the activity refreshes.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Keeps a monitored package's privacy mode in step with a ListPreference and shows the chosen
 * entry as the summary.
 */
final class DefaultSummaryChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    DefaultSummaryChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        settings.setPrivacy(newValue.toString());
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        // First shows the summary for the chosen value; the step below may replace it.
        preference.setSummary(MonitoringSettingsActivity.getListSummary((ListPreference)preference, String.valueOf(newValue)));
        // For "default", the summary instead becomes the default label followed, in parentheses,
        // by the label AppSettings gives for the app-wide privacy setting.
        if (settings.getPrivacy().equals("default")){
            preference.setSummary(activity.context.getString(com.welveto.StringRes.defaultLabel) + " (" + AppSettings.getLabelForKey(activity.context, AppSettings.getNotificationPrivacy(activity.context)) + ")");
        }
        // The refresh runs after the save and the summary update.
        activity.refreshPreferences();
        return true;
    }
}
