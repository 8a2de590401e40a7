package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.model.NotificationSettings;

import yuku.ambilwarna.a;

/**
 * Hands the stored text color to `a` together with a SecondaryColorPickCallback, then calls c() on
 * it.
 */
final class SecondaryColorPickClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;
    private final NotificationSettings settings;

    SecondaryColorPickClickListener(MonitoringSettingsActivity activity, NotificationSettings settings){
        this.activity = activity;
        this.settings = settings;
    }

    public final boolean onPreferenceClick(Preference preference){
        // The color comes from the settings captured at construction, not from a fresh load.
        int color = settings.getTextColor();
        a dialog = new a(activity, color, new SecondaryColorPickCallback(this));
        dialog.c();
        return true;
    }
}
