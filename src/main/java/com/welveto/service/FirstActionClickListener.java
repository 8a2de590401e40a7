/*
 * Fires the first action of a system notification from its banner: it cancels the reminder, gives
 * feedback, and passes the intent of action 0 to launchPendingIntent, which removes the banner and
 * then sends the intent or unlocks with it.
 */
package com.welveto.service;

import android.view.View;

import com.welveto.model.BannerSlot;
import com.welveto.model.SystemNotification;
import com.welveto.utils.ReminderReceiver;

final class FirstActionClickListener implements View.OnClickListener {
    final NotificationBannerManager owner;
    private final SystemNotification multiItem;
    private final BannerSlot item;

    FirstActionClickListener(NotificationBannerManager owner, SystemNotification multiItem, BannerSlot item) {
        this.owner = owner;
        this.multiItem = multiItem;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ReminderReceiver.cancelReminder(this.owner.context);
        this.owner.showFeedback(3);
        // bindHeader attaches this listener only when at least one action exists, so index 0 is
        // present.
        NotificationBannerManager.launchPendingIntent(this.owner, this.multiItem.getActions()[0].getIntent(),
                this.item.getView(), this.item.getItem());
    }
}
