package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Hands the stored accent color to AmbilWarnaDialog together with a ColorPickCallback, then calls show() on it.
 */
final class ColorPickClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;
    private final NotificationSettings settings;

    ColorPickClickListener(MonitoringSettingsActivity activity, NotificationSettings settings){
        this.activity = activity;
        this.settings = settings;
    }

    public final boolean onPreferenceClick(Preference preference){
        // The color comes from the settings captured at construction, not from a fresh load.
        int color = settings.getAccentColor();
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new ColorPickCallback(this));
        dialog.show();
        return true;
    }
}
