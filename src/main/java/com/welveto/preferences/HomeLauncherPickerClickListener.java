/*
 * Builds and shows a picker of the home-screen apps other than this package when the preference is
 * clicked. It queries the activities that handle MAIN with the HOME category and fills three
 * parallel lists: package names, labels and icons. One picker item is added per index, and the
 * package list goes to a LauncherSelectionListener, which maps the chosen index back to a package.
 * The new AppPickerDialog is stored in the activity's launcherPicker field and then shown with the
 * preference title.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.List;

/**
 * Home launcher selection of installed launchers.
 */
final class HomeLauncherPickerClickListener implements Preference.OnPreferenceClickListener {

    final HomeHelperPreferencesActivity activity;

    HomeLauncherPickerClickListener(final HomeHelperPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ApplicationInfo pkgInfo;
        List<String> launcherNames = new ArrayList<String>();
        ArrayList<String> launcherPackages = new ArrayList<String>();
        List<Drawable> icons = new ArrayList<Drawable>();
        PackageManager pkgMgr = activity.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // Flags 0 applies no extra filter. Every matching activity is returned, so a package with
        // two home activities appears twice.
        List<ResolveInfo> handlers = pkgMgr.queryIntentActivities(homeIntent, 0);
        if (handlers != null) {
            for (ResolveInfo r : handlers) {
                // Leaves out this app's own home activities, so they are never offered as a
                // launcher.
                if (!r.activityInfo.packageName.equals(activity.context.getPackageName())) {
                    launcherPackages.add(r.activityInfo.packageName);

                    pkgInfo = null;
                    try {
                        pkgInfo = pkgMgr.getApplicationInfo(
                                r.activityInfo.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // do nothing
                    }
                    CharSequence launcherLabel;
                    // When the application info cannot be found, the package name becomes the
                    // label, so launcherNames still gets exactly one entry per package.
                    launcherLabel = pkgInfo == null ? r.activityInfo.packageName
                            : activity.getPackageManager().getApplicationLabel(pkgInfo);
                    launcherNames.add(launcherLabel.toString());
                    try {
                        icons.add(activity.getPackageManager().getApplicationIcon(
                                r.activityInfo.packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // keeps each icon at its launcher's index
                        icons.add(pkgMgr.getDefaultActivityIcon());
                    }
                }
            }
        }

        // Replaces any picker created by an earlier click.
        activity.launcherPicker = new AppPickerDialog(activity);
        // Passes the position as the item index, so the selection listener can use it to read the package
        // from launcherPackages.
        for (int index = 0; index < launcherPackages.size(); index++) {
            activity.launcherPicker.addItem(launcherNames.get(index),
                    icons.get(index), index);
        }
        activity.launcherPicker.setSelectionListener(
                new LauncherSelectionListener(this, launcherPackages));

        activity.launcherPicker.createDialog(preference.getTitle().toString()).show();

        return true;
    }

}
