/*
 * Handles the left action button of an SMS banner: it cancels the pending reminder, gives
 * feedback, and hands the banner's view and notification to callBack, which removes the banner and
 * then dials or opens the call log.
 */
package com.welveto.service;

import android.view.View;

import com.welveto.model.BannerSlot;
import com.welveto.utils.ReminderReceiver;

final class CallBackClickListener implements View.OnClickListener {
    final NotificationBannerManager owner;
    private final BannerSlot item;

    CallBackClickListener(NotificationBannerManager owner, BannerSlot item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ReminderReceiver.cancelReminder(this.owner.context);
        this.owner.showFeedback(3);
        NotificationBannerManager.callBack(this.owner, this.item.getView(), this.item.getItem());
    }
}
