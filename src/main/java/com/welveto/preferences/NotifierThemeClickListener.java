/*
 * Opens ThemeSelectorActivity set up to choose the notification theme. The intent carries the
 * preference key to store the choice under and the resource ids of the theme and theme-name
 * arrays, not the arrays themselves.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.welveto.ArrayRes;

final class NotifierThemeClickListener implements OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    NotifierThemeClickListener(NotificationPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        // The setting extra matches the notification_theme key that
        // AppSettings.getNotificationTheme reads, so a choice made there is what the getter
        // returns.
        intent.putExtra("setting", "notification_theme");
        intent.putExtra("theme_resource", ArrayRes.notificationThemes);
        intent.putExtra("theme_names_resource", ArrayRes.notificationThemeNames);
        intent.putExtra("storelink", true);
        activity.startActivity(intent);
        return true;
    }
}
