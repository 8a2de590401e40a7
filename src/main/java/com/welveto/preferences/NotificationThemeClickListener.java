/*
 * Opens ThemeSelectorActivity for the app-wide "notification_theme" setting, passing the theme
 * value and name array resources. Unlike the alert and banner launchers, it passes no title.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class NotificationThemeClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    NotificationThemeClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        intent.putExtra("setting", "notification_theme");
        intent.putExtra("theme_resource", com.welveto.ArrayRes.themes);
        intent.putExtra("theme_names_resource", com.welveto.ArrayRes.themeNames);
        // Among these launchers, only this one sets the "storelink" extra.
        intent.putExtra("storelink", true);
        activity.startActivity(intent);
        return true;
    }
}
