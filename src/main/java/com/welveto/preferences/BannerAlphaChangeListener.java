/*
 * Stores a changed preference value as the integer setting appearance_bannerbackgroundalpha
 * through AppSettings, using the context of the LockyAppearancePreferencesActivity it was built
 * with.
 */
package com.welveto.preferences;

import android.preference.Preference;

final class BannerAlphaChangeListener implements Preference.OnPreferenceChangeListener {
    
    final LockyAppearancePreferencesActivity activity;

    BannerAlphaChangeListener(final LockyAppearancePreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast needs newValue to be an Integer. Any other type throws ClassCastException
        // before anything is stored.
        AppSettings.setIntPreference(activity.context,
                "appearance_bannerbackgroundalpha", (Integer) newValue);
        return true;
    }
}
