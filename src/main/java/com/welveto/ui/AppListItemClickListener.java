/*
 * Handles taps on the monitoring list once LoadAppsTask has installed this listener. When the app
 * is licensed or AppChecks.isSettingDisabled holds, it records the tapped package on the activity
 * and opens MonitoringSettingsActivity with the package as the "packageName" extra. Otherwise it
 * shows the license dialog.
 */
package com.welveto.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welveto.model.StringPair;
import com.welveto.preferences.MonitoringSettingsActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.LicenseChecker;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {
    final LoadAppsTask task;

    AppListItemClickListener(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        if (LicenseChecker.isLicensed(this.task.activity.context)
                || AppChecks.isSettingDisabled(this.task.activity.context)) {
            // The position indexes the adapter's filtered items rather than activity.apps, so it
            // still points at the tapped row while a search is active.
            this.task.activity.selectedPackage = ((StringPair) this.task.activity.adapter.getItem(position)).getSecond();
            // Without the listener enabled, only the sms and missedcalls entries open settings;
            // any other package shows the listener dialog instead.
            if (this.task.activity.listenerEnabled || this.task.activity.selectedPackage.equals("sms")
                    || this.task.activity.selectedPackage.equals("missedcalls")) {
                Intent i = new Intent(this.task.activity.context, MonitoringSettingsActivity.class);
                i.putExtra("packageName", this.task.activity.selectedPackage);
                this.task.activity.startActivity(i);
                return;
            }
            this.task.activity.showListenerDialog();
            return;
        }
        LicenseChecker.showLicenseDialog(this.task.activity);
    }
}
