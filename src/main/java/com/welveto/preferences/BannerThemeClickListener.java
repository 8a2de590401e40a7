/*
 * Opens ThemeSelectorActivity to choose the banner theme for the package that
 * MonitoringSettingsActivity is editing. It passes a title, the type "banner" and the package name
 * as extras.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class BannerThemeClickListener implements Preference.OnPreferenceClickListener {

    final MonitoringSettingsActivity activity;

    BannerThemeClickListener(MonitoringSettingsActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Intent intent = new Intent(activity.context, ThemeSelectorActivity.class);
        intent.putExtra("title", activity.getString(com.welveto.StringRes.bannerThemeTitle));
        intent.putExtra("type", "banner");
        intent.putExtra("package", activity.monitoredPackage);
        activity.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
