/*
 * Maps the swipe outcomes of the notifier's card to an action read from the settings preferences
 * on every swipe: launch, dismiss, clear similar or clear all.
 */
package com.welveto.service;

import com.welveto.utils.AppChecks;

final class SwipeActionHandler extends BannerPageListener {
    final BannerNotifier notifier;

    SwipeActionHandler(BannerNotifier owner, NotificationRenderer renderer) {
        super(renderer);
        this.notifier = owner;
    }

    @Override
    public final void onSettleAway() {
        this.notifier.showFeedback(0);
        // Settling away reads notification_leftswipe2 and defaults to clearsimilar; any other
        // stored value runs no action after the feedback.
        String action = AppChecks.getSettingsPrefs(this.notifier.context)
                .getString("notification_leftswipe2", "clearsimilar");
        if (action.equals("launch")) {
            BannerNotifier.acceptOrReset(this.notifier);
        } else if (action.equals("dismiss")) {
            this.notifier.onDismissed();
        } else if (action.equals("clearsimilar")) {
            BannerNotifier.dismissCurrentNotification(this.notifier);
        } else if (action.equals("clearall")) {
            BannerNotifier.dismissAllNotifications(this.notifier);
        }
    }

    @Override
    public final void onSettleBack() {
        this.notifier.showFeedback(1);
        // Settling back reads notification_rightswipe2 and defaults to dismiss, so with no setting
        // saved a swipe back just calls onDismissed.
        String action = AppChecks.getSettingsPrefs(this.notifier.context)
                .getString("notification_rightswipe2", "dismiss");
        if (action.equals("launch")) {
            BannerNotifier.acceptOrReset(this.notifier);
        } else if (action.equals("dismiss")) {
            this.notifier.onDismissed();
        } else if (action.equals("clearsimilar")) {
            BannerNotifier.dismissCurrentNotification(this.notifier);
        } else if (action.equals("clearall")) {
            BannerNotifier.dismissAllNotifications(this.notifier);
        }
    }
}
