/*
 * When a card's animation ends, removes the notifier's current view first and then shows the next
 * queued entry; start and repeat events are ignored.
 */
package com.welveto.service;

import android.view.animation.Animation;

final class CardAnimationListener implements Animation.AnimationListener {
    final BannerNotifier owner;

    CardAnimationListener(BannerNotifier owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.removeCurrentView();
        this.owner.showNextQueued();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
