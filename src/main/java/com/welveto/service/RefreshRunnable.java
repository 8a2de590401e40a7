/*
 * A runnable that clears the BannerNotifier's queue when run.
 */
package com.welveto.service;

final class RefreshRunnable implements Runnable {
    final BannerNotifier owner;

    RefreshRunnable(BannerNotifier owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.clearQueue();
    }
}
