package com.welveto.service;

import com.welveto.model.BannerSlot;

final class BannerSwipeHandler extends BannerPageListener {
    final NotificationBannerManager owner3;
    private final BannerSlot item;

    BannerSwipeHandler(NotificationBannerManager owner, NotificationRenderer renderer, BannerSlot item) {
        super(renderer);
        this.owner3 = owner;
        this.item = item;
    }

    /**
     * Settling away also dismisses the notification from the status bar.
     */
    @Override
    public final void onSettleAway() {
        this.owner3.showFeedback(0);
        NotificationBannerManager.dismissBanner(this.owner3, this.item);
    }

    /**
     * Settling back opens the notification instead of dismissing it.
     */
    @Override
    public final void onSettleBack() {
        this.owner3.showFeedback(1);
        NotificationBannerManager.openNotification(this.owner3, this.item);
    }
}
