/*
 * After the hide animation ends, makes the view invisible and, depending on the keyguard state,
 * accepts the current banner entry.
 */
package com.welveto.service;

import android.view.View;
import android.view.animation.Animation;

import com.welveto.device.KeyguardHelper;
import com.welveto.utils.ReminderReceiver;

final class HideAnimationListener implements Animation.AnimationListener {
    final BannerClickListener owner;
    private final View view;
    private final boolean checkScreen;

    HideAnimationListener(BannerClickListener owner, View view, boolean checkScreen) {
        this.owner = owner;
        this.view = view;
        this.checkScreen = checkScreen;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
        // Accepting happens when the keyguard is not locked, or when checkScreen is set and the
        // keyguard is locked but not secure; with checkScreen false, any locked state accepts
        // nothing.
        if (!KeyguardHelper.isLocked(this.owner.banner.context)
                || (this.checkScreen && !KeyguardHelper.isSecure(this.owner.banner.context))) {
            ReminderReceiver.cancelReminder(this.owner.banner.context);
            this.owner.banner.showFeedback(3);
            this.owner.banner.acceptCurrent();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
