/*
 * Reacts to a preference click in LockscreenPreferencesActivity by calling its pickWallpaper
 * method, then returns true so the click counts as handled.
 */
package com.welveto.preferences;

import android.preference.Preference;

final class LockscreenActionClickListener implements Preference.OnPreferenceClickListener {
    
    final LockscreenPreferencesActivity activity;

    LockscreenActionClickListener(final LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // All the work is done by the activity's pickWallpaper.
        this.activity.pickWallpaper();
        return true;
    }
}
