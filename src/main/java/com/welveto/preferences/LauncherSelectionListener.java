/*
 * Receives the index chosen in the launcher picker. It commits the package name at that index of
 * the shared list as the homehelper_launcher setting.
 */
package com.welveto.preferences;

import android.content.SharedPreferences;

import com.welveto.utils.AppChecks;

import java.util.ArrayList;

final class LauncherSelectionListener implements ItemSelectionListener {

    final HomeLauncherPickerClickListener parent;
    /**
     * The same list, in the same order, as the picker items, so an item's index addresses its
     * package directly.
     */
    private final ArrayList packageNames;

    LauncherSelectionListener(final HomeLauncherPickerClickListener parent, final ArrayList packageNames) {
        this.parent = parent;
        this.packageNames = packageNames;
    }

    @Override
    public void onItemSelected(int index) {
        SharedPreferences prefs = AppChecks
                .getSettingsPrefs(parent.activity.context);
        SharedPreferences.Editor editor = prefs.edit();
        // selected package name for the launcher prefs as string
        editor.putString("homehelper_launcher",
                (String) packageNames.get(index));
        editor.commit();
    }
}
