/*
 * Opens TalkbackFixPreferencesActivity from a dialog button through the activity's context field,
 * then closes the AlertDialog passed in at construction.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welveto.preferences.TalkbackFixPreferencesActivity;

final class TalkbackFixDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final MonitoringListActivity activity;

    TalkbackFixDialogListener(MonitoringListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.context.startActivity(new Intent(this.activity.context, TalkbackFixPreferencesActivity.class));
        // The dismissal comes after startActivity, and it closes the captured AlertDialog rather
        // than the DialogInterface argument.
        this.dialog.dismiss();
    }
}
