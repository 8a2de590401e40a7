/*
 * When a button is pressed, dismisses the AlertDialog captured at construction; the
 * DialogInterface passed to onClick is ignored, so the closed dialog can differ from the one
 * clicked.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final MonitoringListActivity activity;

    CancelDialogListener(MonitoringListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
