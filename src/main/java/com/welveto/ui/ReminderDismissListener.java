package com.welveto.ui;

import android.view.View;

import com.welveto.device.KeyguardHelper;
import com.welveto.model.SmsNotification;
import com.welveto.service.QueueEntry;
import com.welveto.utils.ReminderReceiver;

final class ReminderDismissListener implements View.OnClickListener {
    private final QueueEntry entry;
    final PopupActivity activity;

    ReminderDismissListener(PopupActivity activity, QueueEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        ReminderReceiver.cancelReminder(this.activity.context);
        // With entries queued, this entry is removed and the popup refreshed; the cast assumes it
        // carries an SmsNotification.
        if (!PopupActivity.getQueue(this.activity).isEmpty()) {
            KeyguardHelper.unlockWithNumber(this.activity.context,
                    ((SmsNotification) this.entry.getNotification()).getAddress());
            PopupActivity.getQueue(this.activity).remove(this.entry);
            PopupActivity.refreshPopup(this.activity);
        }
        // Alerts stop and the popup finishes whether or not the queue was empty.
        this.activity.getService().stopAlerts();
        this.activity.getService().showFeedback(3);
        PopupActivity.getInstance().finish();
    }
}
