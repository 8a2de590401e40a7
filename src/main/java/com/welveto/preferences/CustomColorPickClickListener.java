package com.welveto.preferences;

import android.graphics.Color;
import android.preference.Preference;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.a;

/**
 * Reads "notification_customcolorcode", falling back to #8acf25 when unset, and passes it to `a`
 * with CustomColorPickCallback.
 */
final class CustomColorPickClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    CustomColorPickClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        int color = AppChecks.getSettingsPrefs(activity.context).getInt("notification_customcolorcode", Color.parseColor("#8acf25"));
        a dialog = new a(activity, color, new CustomColorPickCallback(this));
        dialog.c();
        return true;
    }
}
