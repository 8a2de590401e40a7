/*
 * Waits for a card's exit animation to end and then posts the closing work as a CloseRunnable on a
 * new Handler, so the removal runs in a later message on that thread rather than inside the
 * animation callback. It only carries the view, entry, container and overlay from
 * CloseClickListener through to that runnable.
 */
package com.welveto.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

final class CloseAnimationListener implements Animation.AnimationListener {
    final CloseClickListener owner;
    private final RelativeLayout container;
    private final QueueEntry entry;
    private final View overlay;
    private final View view;

    CloseAnimationListener(CloseClickListener owner, View view, QueueEntry entry, RelativeLayout container, View overlay) {
        this.owner = owner;
        this.view = view;
        this.entry = entry;
        this.container = container;
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        new Handler().post(new CloseRunnable(this, this.view, this.entry, this.container, this.overlay));
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
