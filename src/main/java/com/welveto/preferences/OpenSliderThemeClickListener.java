/*
 * Opens ThemeSelectorActivity for the lockscreen slider. It passes the localized title, the
 * setting key lockscreen_slider and two array resource ids: the slider themes and their names.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.ArrayRes;
import com.welveto.StringRes;

final class OpenSliderThemeClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    OpenSliderThemeClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title",
                this.activity.context
                        .getString(StringRes.sliderThemeTitle));
        intent.putExtra("setting", "lockscreen_slider");
        intent.putExtra("theme_resource",
                ArrayRes.sliderThemes);
        // Unlike the clock and lockscreen theme launchers, this one also sends
        // theme_names_resource, the array of names for the slider themes.
        intent.putExtra("theme_names_resource",
                ArrayRes.sliderThemeNames);
        this.activity.startActivity(intent);
        return true;
    }
}
