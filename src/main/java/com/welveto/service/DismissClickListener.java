/*
 * Handles the action button of a local notification: it cancels the reminder, gives feedback,
 * removes the banner through launchPendingIntent with no intent, and then takes the notification
 * off the blacklist.
 */
package com.welveto.service;

import android.view.View;

import com.welveto.model.BannerSlot;
import com.welveto.utils.ReminderReceiver;

final class DismissClickListener implements View.OnClickListener {
    final NotificationBannerManager owner;
    private final BannerSlot item;

    DismissClickListener(NotificationBannerManager owner, BannerSlot item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ReminderReceiver.cancelReminder(this.owner.context);
        this.owner.showFeedback(3);
        // With a null intent and an unlocked screen, nothing is sent; only the banner is removed.
        NotificationBannerManager.launchPendingIntent(this.owner, null, this.item.getView(), null);
        NotificationCenter.getInstance(this.owner.context).getBlacklist().remove(this.item.getItem());
    }
}
