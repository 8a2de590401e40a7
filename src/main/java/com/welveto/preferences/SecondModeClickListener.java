/*
 * On a click, calls AppActions.sendNotificationBroadcast with the activity's context and the
 * argument 1, then returns true.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.AppActions;

final class SecondModeClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    SecondModeClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        AppActions.sendNotificationBroadcast(activity.context, 1);
        return true;
    }
}
