/*
 * Opens ThemeSelectorActivity with only the monitored package name as an extra. Unlike the alert
 * and banner launchers, it passes no title and no type.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class ThemeSelectorClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;

    ThemeSelectorClickListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        intent.putExtra("package", activity.monitoredPackage);
        activity.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
