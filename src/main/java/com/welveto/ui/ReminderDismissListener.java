/*
 * Dismiss handler for a reminder popup. It cancels the pending reminder, and while the popup still
 * has entries it unlocks with the entry's address, removes the entry and refreshes the cards. It
 * then stops the controller, plays feedback and finishes the popup.
 */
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
        // This checks only that the list is non-empty, not that this entry is still in it.
        if (!this.activity.getEntries().isEmpty()) {
            KeyguardHelper.unlockWithNumber(this.activity.context,
                    ((SmsNotification) this.entry.getNotification()).getAddress());
            this.activity.getEntries().remove(this.entry);
            this.activity.refreshCards();
        }
        this.activity.getController().stop();
        this.activity.getController().showFeedback(3);
        // Finishes through the static instance rather than this.activity.
        PopupActivity.getInstance().finish();
    }
}
