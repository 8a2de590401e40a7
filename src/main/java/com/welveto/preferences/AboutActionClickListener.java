/*
 * Handles a click on a preference by passing the AboutActivity it was built with to
 * AppActions.rateApp, then returns true so the click counts as handled.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.AppActions;

final class AboutActionClickListener implements Preference.OnPreferenceClickListener {
    
    final AboutActivity activity;

    AboutActionClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppActions.rateApp(this.activity);
        return true;
    }
}
