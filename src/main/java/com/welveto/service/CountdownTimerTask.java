/*
 * A timer that, on timeout, hides the card currently shown by the BannerNotifier, reached through
 * its DelayedTimerTask owner.
 */
package com.welveto.service;

import com.welveto.utils.TimeoutTimer;

final class CountdownTimerTask extends TimeoutTimer {
    final DelayedTimerTask owner;

    CountdownTimerTask(DelayedTimerTask owner, long duration) {
        super(duration);
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        BannerNotifier.hideCurrent(this.owner.owner);
    }
}
