/*
 * Opens a color picker for the app-wide custom notification color. Unlike the per-package pickers,
 * it uses the SharedPreferences from AppChecks.getSettingsPrefs rather than MonitorStore.
 */
package com.welveto.preferences;

import android.graphics.Color;
import android.preference.Preference;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Reads "notification_customcolorcode", falling back to #8acf25 when unset, and passes it to AmbilWarnaDialog
 * with CustomColorPickCallback.
 */
final class CustomColorPickClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    CustomColorPickClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        // The color is read on every click, so a color saved by CustomColorPickCallback becomes
        // the next starting point.
        int color = AppChecks.getSettingsPrefs(activity.context).getInt("notification_customcolorcode", Color.parseColor("#8acf25"));
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new CustomColorPickCallback(this));
        dialog.show();
        return true;
    }
}
