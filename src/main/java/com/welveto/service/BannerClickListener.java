/*
 * Handles a tap on a banner view by playing the click animation on that view;
 * HideAnimationListener finishes the tap when the animation ends, using the lockscreen-click flag
 * passed in.
 */
package com.welveto.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welveto.AnimationIds;

final class BannerClickListener implements View.OnClickListener {
    final BannerNotifier banner;
    private final View view;
    private final boolean clickOnLockscreen;

    BannerClickListener(final BannerNotifier bannerNotifier, View view, boolean clickOnLockscreen) {
        banner = bannerNotifier;
        this.view = view;
        this.clickOnLockscreen = clickOnLockscreen;
    }

    @Override
    public final void onClick(View viewClicked) {
        final Animation animation = AnimationUtils.loadAnimation(banner.context, AnimationIds.click);
        // The listener is attached before the animation starts, so none of its events are missed.
        animation.setAnimationListener(new HideAnimationListener(this, view, clickOnLockscreen));
        view.startAnimation(animation);
    }

}
