/*
 * Opens a color picker for the monitored package's text color. It starts from the settings object
 * that was passed in at construction.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Hands the stored text color to AmbilWarnaDialog together with a SecondaryColorPickCallback, then calls show() on
 * it.
 */
final class SecondaryColorPickClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;
    /**
     * Captured once when the listener is built. The dialog's first color comes from here, not from
     * MonitorStore.
     */
    private final NotificationSettings settings;

    SecondaryColorPickClickListener(MonitoringSettingsActivity activity, NotificationSettings settings){
        this.activity = activity;
        this.settings = settings;
    }

    public final boolean onPreferenceClick(Preference preference){
        // Sets the color the dialog opens with.
        int color = settings.getTextColor();
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new SecondaryColorPickCallback(this));
        dialog.show();
        return true;
    }
}
