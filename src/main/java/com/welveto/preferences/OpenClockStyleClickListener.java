/*
 * Opens LockyClockStyleSelectorActivity with an explicit intent from the appearance preferences
 * activity when the preference is clicked, and reports the click as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class OpenClockStyleClickListener implements Preference.OnPreferenceClickListener {
    
    final LockyAppearancePreferencesActivity activity;

    OpenClockStyleClickListener(final LockyAppearancePreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.activity,
                LockyClockStyleSelectorActivity.class);
        this.activity.startActivity(intent);
        return true;
    }

}
