/*
 * Starts the Intent captured at construction from the monitoring activity; the button index is
 * ignored, so any button this listener is attached to starts the same intent.
 */
package com.welveto.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class StartIntentDialogListener implements DialogInterface.OnClickListener {
    private final Intent intent;
    final MonitoringListActivity activity;

    StartIntentDialogListener(MonitoringListActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(this.intent);
    }
}
