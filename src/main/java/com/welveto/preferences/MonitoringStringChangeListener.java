package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

final class MonitoringStringChangeListener implements Preference.OnPreferenceChangeListener {
    
    final MonitoringSettingsActivity activity;

    MonitoringStringChangeListener(final MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the monitor, replaces its keywords, and saves it back under the same monitoredPackage.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        NotificationSettings settings = MonitorStore.loadMonitor(this.activity.context, this.activity.monitoredPackage);
        // A null newValue becomes the text "null" through String.valueOf.
        settings.setKeywords(String.valueOf(newValue));
        MonitorStore.saveMonitor(this.activity.context, this.activity.monitoredPackage, settings);
        // The summary shows the same string that was saved as the keywords.
        preference.setSummary(String.valueOf(newValue));
        return true;
    }
}
