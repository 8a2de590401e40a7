/*
 * Starts an auto-hide countdown for the notifier's current card, sized from the entry's timeout.
 */
package com.welveto.service;

import com.welveto.model.BaseNotification;
import com.welveto.utils.TimeoutTimer;

final class DelayedTimerTask implements Runnable {
    final BannerNotifier owner;
    private final BaseNotification entry;

    DelayedTimerTask(BannerNotifier owner, BaseNotification entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int duration = BannerNotifier.getTimeout(this.owner, this.entry);
        // A timeout of 0 means no countdown, and nothing starts when no card is current.
        if (duration != 0 && this.owner.currentEntry != null) {
            // A timeout of 5 gives 5 * 1000 + 1000 = 6000 passed to the timer.
            TimeoutTimer timer = new CountdownTimerTask(this, (duration * 1000) + 1000);
            this.owner.currentEntry.setHeaderInfo(timer);
            timer.start();
        }
    }
}
