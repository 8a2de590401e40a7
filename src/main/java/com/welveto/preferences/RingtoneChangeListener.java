/*
 * Handles a ringtone pick for one monitored package. The value is saved through MonitorStore
 * first, then read back from the settings to build the summary.
 */
package com.welveto.preferences;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Saves the selected ringtone URI string as the package's ringtone and shows that ringtone's title
 * as the summary.
 */
final class RingtoneChangeListener implements Preference.OnPreferenceChangeListener {

    final MonitoringSettingsActivity activity;

    RingtoneChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        settings.setRingtone(String.valueOf(newValue));
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        // Builds the summary from the stored string, so it matches what was saved.
        Uri uri = Uri.parse(settings.getRingtone());
        Ringtone ringtone = RingtoneManager.getRingtone(activity.context, uri);
        // RingtoneManager.getRingtone returns null when the URI can't be resolved; in that case
        // the previous summary stays.
        if (ringtone != null){
            preference.setSummary(ringtone.getTitle(activity.context));
        }
        // Unlike most listeners here, this one does not call refreshPreferences.
        return true;
    }
}
