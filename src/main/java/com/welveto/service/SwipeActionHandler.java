package com.welveto.service;

import com.welveto.utils.AppChecks;

final class SwipeActionHandler extends BannerPageListener {
    final BannerNotifier owner2;

    SwipeActionHandler(BannerNotifier owner, NotificationRenderer renderer) {
        super(renderer);
        this.owner2 = owner;
    }

    @Override
    public final void onSettleAway() {
        this.owner2.showFeedback(0);
        // The settle-away action comes from notification_leftswipe2 and defaults to clearsimilar.
        // Any other value only gives the feedback.
        String action = AppChecks.getSettingsPrefs(this.owner2.context)
                .getString("notification_leftswipe2", "clearsimilar");
        if (action.equals("launch")) {
            BannerNotifier.acceptOrReset(this.owner2);
        } else if (action.equals("dismiss")) {
            this.owner2.onDismissed();
        } else if (action.equals("clearsimilar")) {
            BannerNotifier.dismissCurrentNotification(this.owner2);
        } else if (action.equals("clearall")) {
            BannerNotifier.dismissAllNotifications(this.owner2);
        }
    }

    @Override
    public final void onSettleBack() {
        this.owner2.showFeedback(1);
        // The settle-back action comes from notification_rightswipe2 and defaults to dismiss. Both
        // swipes accept the same four names.
        String action = AppChecks.getSettingsPrefs(this.owner2.context)
                .getString("notification_rightswipe2", "dismiss");
        if (action.equals("launch")) {
            BannerNotifier.acceptOrReset(this.owner2);
        } else if (action.equals("dismiss")) {
            this.owner2.onDismissed();
        } else if (action.equals("clearsimilar")) {
            BannerNotifier.dismissCurrentNotification(this.owner2);
        } else if (action.equals("clearall")) {
            BannerNotifier.dismissAllNotifications(this.owner2);
        }
    }
}
