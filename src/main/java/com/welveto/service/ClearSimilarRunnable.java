/*
 * Runs the banner notification's own action and, only when that returns false, falls back to the
 * newest banner notification from the same package.
 */
package com.welveto.service;

import com.welveto.model.BannerSlot;
import com.welveto.model.SystemNotification;
import com.welveto.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

final class ClearSimilarRunnable implements Runnable {
    final NotificationBannerManager owner;
    private final BannerSlot item;

    ClearSimilarRunnable(NotificationBannerManager owner, BannerSlot item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        if (!NotificationUtils.performAction(this.owner.context, this.item.getItem())) {
            List bannerItems = NotificationBannerManager.banners;
            // The fallback casts the item to SystemNotification without a check, so it expects a
            // system notification here.
            SystemNotification notification = (SystemNotification) this.item.getItem();
            List notifications = new ArrayList();
            // Flattens the shared banner list into its notifications so findSamePackage can
            // compare them with this one.
            for (BannerSlot bannerSlot : (List<BannerSlot>) bannerItems) {
                notifications.add(bannerSlot.getItem());
            }
            List pkgMatches = NotificationUtils.findSamePackage(notifications, notification);
            SystemNotification keep = null;
            // With three same-package matches, the one at index 2 (the last in list order) is
            // acted on; with none, nothing runs.
            if (pkgMatches.size() > 0) {
                keep = (SystemNotification) pkgMatches.get(pkgMatches.size() - 1);
            }
            if (keep != null) {
                NotificationUtils.performAction(this.owner.context, keep);
            }
        }
    }
}
