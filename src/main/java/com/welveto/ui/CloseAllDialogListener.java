package com.welveto.ui;

import android.content.DialogInterface;

/**
 * "Close all" of the popup's menu: drops every entry, stops the alert and closes the popup.
 */
final class CloseAllDialogListener implements DialogInterface.OnClickListener {
    final PopupActivity activity;

    CloseAllDialogListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.getController().clearEntries();
        this.activity.getController().stop();
        this.activity.finish();
    }
}
