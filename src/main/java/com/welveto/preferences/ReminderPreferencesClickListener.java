/*
 * On a click, starts ReminderPreferencesActivity from NotificationPreferencesActivity with no
 * extras. It returns true so the click counts as handled by this listener.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class ReminderPreferencesClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    ReminderPreferencesClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity, ReminderPreferencesActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
