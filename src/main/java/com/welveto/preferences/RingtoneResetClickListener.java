/*
 * Handles the ringtone reset option on MonitoringSettingsActivity. It writes the new summary to
 * the activity's ringtonePreference, not to the preference that was clicked.
 */
package com.welveto.preferences;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Resets the package's ringtone to an empty string and labels ringtonePreference with the default
 * label plus the app-wide ringtone title.
 */
final class RingtoneResetClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;

    RingtoneResetClickListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        // The package keeps an empty ringtone string, which is saved before the summary is built.
        settings.setRingtone("");
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        // Because the package no longer has its own ringtone, the summary shows the app-wide
        // ringtone from AppSettings.
        Uri uri = Uri.parse(AppSettings.getRingtone(activity.context));
        Ringtone ringtone = RingtoneManager.getRingtone(activity.context, uri);
        String title;
        if (ringtone != null){
            title = ringtone.getTitle(activity.context);
        } else{
            // If that ringtone can't be resolved, the summary ends in empty parentheses, as in
            // "<default label> ()".
            title = "";
        }
        activity.ringtonePreference.setSummary(activity.context.getString(com.welveto.StringRes.defaultLabel) + " (" + title + ")");
        return true;
    }
}
