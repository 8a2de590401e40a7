package com.welveto.ui;

import android.view.View;

import com.welveto.device.KeyguardHelper;
import com.welveto.model.SystemNotification;
import com.welveto.service.QueueEntry;
import com.welveto.utils.ReminderReceiver;

/**
 * Cancels the reminder and closes the popup. When entries remain, it first unlocks with the
 * notification's first action and removes this entry.
 */
final class SystemReminderDismissListener implements View.OnClickListener {
    final PopupActivity activity;
    private final QueueEntry session;
    private final SystemNotification settings;

    SystemReminderDismissListener(PopupActivity context, SystemNotification notification, QueueEntry pending) {
        this.activity = context;
        this.settings = notification;
        this.session = pending;
    }

    @Override
    public final void onClick(View v) {
        ReminderReceiver.cancelReminder(this.activity.context);
        // With no entries, only the reminder cancel and the controller reset below run.
        if (this.activity.getEntries().isEmpty()) {
        } else {
            // Only the first action is used. A notification with no actions throws
            // ArrayIndexOutOfBoundsException here.
            KeyguardHelper.unlockWithIntent(this.activity.context, settings.getActions()[0].getIntent());
            this.activity.getEntries().remove(this.session);
            this.activity.refreshCards();
        }
        this.activity.getController().stop();
        this.activity.getController().showFeedback(3);
        PopupActivity.getInstance().finish();
    }
}
