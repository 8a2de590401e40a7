/*
 * Opens ThemeSelectorActivity for the app-wide alert theme. Instead of a package name, it passes
 * the setting key "notification_alert_theme" and the array resources for theme values and theme
 * names.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class NotificationAlertThemeClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    NotificationAlertThemeClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title", activity.getString(com.welveto.StringRes.alertThemeTitle));
        intent.putExtra("setting", "notification_alert_theme");
        intent.putExtra("theme_resource", com.welveto.ArrayRes.themes);
        intent.putExtra("theme_names_resource", com.welveto.ArrayRes.themeNames);
        // Returning true marks the click as handled.
        activity.startActivity(intent);
        return true;
    }
}
