/*
 * Launches ThemeSelectorActivity for the lockscreen clock theme with three extras: the localized
 * title, the setting key lockscreen_clock and the ArrayRes.clockThemes array resource id.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.ArrayRes;
import com.welveto.StringRes;

final class OpenClockThemeClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    OpenClockThemeClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title",
                this.activity.context
                        .getString(StringRes.clockThemeTitle));
        intent.putExtra("setting", "lockscreen_clock");
        intent.putExtra("theme_resource",
                ArrayRes.clockThemes);
        this.activity.startActivity(intent);
        return true;
    }
}
