/*
 * Calls AppActions.openNotificationSettings with the monitoring activity when any button of the
 * dialog is pressed; it does not dismiss the dialog itself.
 */
package com.welveto.ui;

import android.content.DialogInterface;

import com.welveto.utils.AppActions;

final class SettingsDialogListener implements DialogInterface.OnClickListener {
    final MonitoringListActivity activity;

    SettingsDialogListener(MonitoringListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppActions.openNotificationSettings(this.activity);
    }
}
