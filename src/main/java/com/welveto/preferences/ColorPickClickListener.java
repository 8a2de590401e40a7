package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Hands the stored accent color to AmbilWarnaDialog together with a ColorPickCallback, then calls show() on it.
 */
final class ColorPickClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;
    final NotificationSettings settings;

    ColorPickClickListener(MonitoringSettingsActivity activity, NotificationSettings settings){
        this.activity = activity;
        this.settings = settings;
    }

    public final boolean onPreferenceClick(Preference preference){
        // The settings captured at construction; ColorPickCallback keeps their color current.
        int color = settings.getAccentColor();
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new ColorPickCallback(this));
        dialog.show();
        return true;
    }
}
