package com.welveto.preferences;

import android.widget.CompoundButton;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

/**
 * Applies a switch's checked state to the monitored package's enabled flag.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MonitoringSettingsActivity activity;

    CheckedChangeListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked){
        // The monitor as it is stored now, with what other listeners changed since the last refresh.
        NotificationSettings settings = MonitorStore.loadMonitor(activity.context, activity.monitoredPackage);
        if (isChecked){
            settings.setEnabled(true);
        } else{
            settings.setEnabled(false);
        }
        // Saves it, then refreshes the screen.
        MonitorStore.saveMonitor(activity.context, activity.monitoredPackage, settings);
        activity.refreshPreferences();
    }
}
