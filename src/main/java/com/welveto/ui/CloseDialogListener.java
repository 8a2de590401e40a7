/*
 * On any button press, closes the AlertDialog given at construction rather than the
 * DialogInterface argument; the which value makes no difference.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final MonitoringListActivity activity;

    CloseDialogListener(MonitoringListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
