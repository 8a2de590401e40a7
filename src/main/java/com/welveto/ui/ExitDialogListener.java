/*
 * Closes the dialog passed as dismissDialog when any button is pressed, without using the
 * DialogInterface or button index that onClick receives.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final MonitoringListActivity activity;

    ExitDialogListener(MonitoringListActivity activity, AlertDialog dismissDialog) {
        this.activity = activity;
        this.dialog = dismissDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
