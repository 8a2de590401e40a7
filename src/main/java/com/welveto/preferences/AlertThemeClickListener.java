/*
 * Opens ThemeSelectorActivity to choose the alert theme for the package that
 * MonitoringSettingsActivity is editing. It passes a title, the type "alert" and the package name
 * as extras.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class AlertThemeClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;

    AlertThemeClickListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title", activity.getString(com.welveto.StringRes.alertThemeTitle));
        intent.putExtra("type", "alert");
        intent.putExtra("package", activity.monitoredPackage);
        activity.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
