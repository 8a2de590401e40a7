package com.welveto.preferences;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.welveto.utils.FakeHomeActivity;

/**
 * Enables the fake home activity, requests HOME so that the chooser is
 * displayed, then disables the fake home activity again.
 */
final class LaunchFakeHomeClickListener implements Preference.OnPreferenceClickListener {
    
    final HomeHelperPreferencesActivity activity;

    LaunchFakeHomeClickListener(final HomeHelperPreferencesActivity activity) {
        this.activity = activity;
    }

    /**
     * The order matters. FakeHomeActivity is enabled before HOME is requested, so it is one of the
     * HOME handlers when the request goes out, and it is disabled again afterwards.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Enable component first
        activity.getPackageManager().setComponentEnabledSetting(
                new ComponentName(activity.context, FakeHomeActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        // Launch HOME
        final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK makes the home request start in its own task.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);

        // Disable fake home again
        activity.getPackageManager().setComponentEnabledSetting(
                new ComponentName(activity.context, FakeHomeActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        return true;
    }
}
