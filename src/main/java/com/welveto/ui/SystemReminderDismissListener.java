/*
 * Dismisses a system reminder card. It cancels the pending reminder, and if any entries remain it
 * fires the notification's first action through the keyguard helper, removes this entry and
 * refreshes the cards. It then stops the controller, gives feedback and finishes the activity
 * whether or not entries existed. The notification must have at least one action, since index 0 is
 * read.
 */
package com.welveto.ui;

import android.view.View;

import com.welveto.device.KeyguardHelper;
import com.welveto.model.SystemNotification;
import com.welveto.service.QueueEntry;
import com.welveto.utils.ReminderReceiver;

final class SystemReminderDismissListener implements View.OnClickListener {
    final PopupActivity activity;
    private final QueueEntry entry;
    private final SystemNotification notification;

    SystemReminderDismissListener(PopupActivity activity, SystemNotification notification, QueueEntry entry) {
        this.activity = activity;
        this.notification = notification;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        ReminderReceiver.cancelReminder(this.activity.context);
        if (!this.activity.getEntries().isEmpty()) {
            KeyguardHelper.unlockWithIntent(this.activity.context, notification.getActions()[0].getIntent());
            this.activity.getEntries().remove(this.entry);
            this.activity.refreshCards();
        }
        this.activity.getController().stop();
        this.activity.getController().showFeedback(3);
        PopupActivity.getInstance().finish();
    }
}
