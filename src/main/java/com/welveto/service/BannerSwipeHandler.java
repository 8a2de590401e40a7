/*
 * Maps the two settle outcomes of a banner's pager to actions: settling away dismisses the
 * notification from the status bar and removes its banner, and settling back opens the
 * notification.
 */
package com.welveto.service;

import com.welveto.model.BannerSlot;

final class BannerSwipeHandler extends BannerPageListener {
    final NotificationBannerManager manager;
    private final BannerSlot item;

    BannerSwipeHandler(NotificationBannerManager owner, NotificationRenderer renderer, BannerSlot item) {
        super(renderer);
        this.manager = owner;
        this.item = item;
    }

    @Override
    public final void onSettleAway() {
        // Each outcome gives its own feedback code before acting.
        this.manager.showFeedback(0);
        NotificationBannerManager.dismissBanner(this.manager, this.item);
    }

    @Override
    public final void onSettleBack() {
        this.manager.showFeedback(1);
        NotificationBannerManager.openNotification(this.manager, this.item);
    }
}
