/*
 * Opens ThemeSelectorActivity for the lockscreen theme with the localized title and the setting
 * key lockscreen_theme.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenLockscreenThemeClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    OpenLockscreenThemeClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title",
                this.activity.context
                        .getString(StringRes.lockscreenThemeTitle));
        // No theme_resource extra is added, unlike the clock and slider launchers, so
        // ThemeSelectorActivity receives only the title and setting extras.
        intent.putExtra("setting", "lockscreen_theme");
        this.activity.startActivity(intent);
        return true;
    }
}
