/*
 * Keeps the enabled state of the HomeEnablerActivity component in step with the homehelper_enable
 * setting. The component is switched on or off through the PackageManager without killing the app.
 * Only after that is the boolean committed to the settings preferences returned by
 * AppChecks.getSettingsPrefs.
 */
package com.welveto.preferences;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.welveto.utils.AppChecks;
import com.welveto.utils.HomeEnablerActivity;

/**
 * Enables or disables the home enabler component when the home setting
 * changes, then writes the new preference.
 */
final class HomeEnableChangeListener implements Preference.OnPreferenceChangeListener {

    final HomeHelperPreferencesActivity activity;

    HomeEnableChangeListener(final HomeHelperPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences prefs = AppChecks
                .getSettingsPrefs(activity.context);
        SharedPreferences.Editor editor = prefs.edit();
        // equals(true) boxes the literal to Boolean.TRUE, so this branch runs only when newValue
        // is a Boolean true.
        if (newValue.equals(true)) {
            // Enable first
            activity.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(activity.context, HomeEnablerActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            // disable first
            activity.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(activity.context, HomeEnablerActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        // Boolean.valueOf parses the text without regard to case, so "true" or "TRUE" stores true
        // and any other text stores false.
        editor.putBoolean("homehelper_enable", Boolean
                .valueOf(newValue.toString()));
        // commit writes synchronously, and its result is not checked. Returning true afterwards
        // lets the preference accept the new value.
        editor.commit();
        return true;
    }
}
