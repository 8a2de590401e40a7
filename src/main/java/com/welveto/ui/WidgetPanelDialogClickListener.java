/*
 * Closes the dialog given at construction when any of its buttons is pressed.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * OK of the widget-panel dialog: it closes the dialog.
 */
final class WidgetPanelDialogClickListener implements DialogInterface.OnClickListener {
    final LockscreenActivity activity;
    private final AlertDialog dialog;

    WidgetPanelDialogClickListener(LockscreenActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The stored dialog is dismissed whichever button was pressed; neither `which` nor the
        // passed interface is consulted.
        this.dialog.dismiss();
    }
}
