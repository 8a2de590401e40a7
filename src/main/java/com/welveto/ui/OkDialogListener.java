/*
 * Dismisses the AlertDialog captured at construction on any button press; the clicked
 * DialogInterface and button index are not used.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final MonitoringListActivity activity;

    OkDialogListener(MonitoringListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
