/*
 * On a click, calls AppActions.sendNotificationBroadcast with the activity's context and the
 * argument 0. It then reports the click as handled.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.AppActions;

final class NotificationModeNoneAltClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    NotificationModeNoneAltClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        AppActions.sendNotificationBroadcast(activity.context, 0);
        return true;
    }
}
