/*
 * Opens a color picker for the app-wide notification text color. It reads and writes the
 * SharedPreferences from AppChecks.getSettingsPrefs, not MonitorStore.
 */
package com.welveto.preferences;

import android.graphics.Color;
import android.preference.Preference;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Reads "notification_textcolor", falling back to #ffffff when unset, and passes it to AmbilWarnaDialog with
 * TextColorPickCallback.
 */
final class TextColorPickClickListener implements Preference.OnPreferenceClickListener {

    final NotificationPreferencesActivity activity;

    TextColorPickClickListener(NotificationPreferencesActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        // The color is read on every click, so a color saved by TextColorPickCallback becomes the
        // starting color next time.
        int color = AppChecks.getSettingsPrefs(activity.context).getInt("notification_textcolor", Color.parseColor("#ffffff"));
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new TextColorPickCallback(this));
        dialog.show();
        return true;
    }
}
