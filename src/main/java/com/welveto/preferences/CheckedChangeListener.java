package com.welveto.preferences;

import android.widget.CompoundButton;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Applies a switch's checked state to the monitored package's enabled flag.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MonitoringSettingsActivity activity;
    private final NotificationSettings settings;

    CheckedChangeListener(MonitoringSettingsActivity activity, NotificationSettings settings){
        this.activity = activity;
        this.settings = settings;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked){
        if (isChecked){
            settings.setEnabled(true);
        } else{
            settings.setEnabled(false);
        }
        // Saves the settings object passed at construction, not a fresh load, then refreshes the
        // screen.
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        activity.refreshPreferences();
    }
}
