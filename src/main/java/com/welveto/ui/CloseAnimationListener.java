package com.welveto.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

/**
 * Connects the card-exit animation to CloseRunnable. The view, entry, container and overlay are
 * passed through as received.
 */
final class CloseAnimationListener implements Animation.AnimationListener {
    final CloseClickListener owner;
    private final RelativeLayout container;
    private final QueueEntry session;
    private final View overlay;
    private final View view;

    CloseAnimationListener(CloseClickListener owner, View v, QueueEntry pending, RelativeLayout wrapper, View holder2) {
        this.owner = owner;
        this.view = v;
        this.session = pending;
        this.container = wrapper;
        this.overlay = holder2;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The work is posted so it runs after this animation callback returns, on the same
        // thread's looper.
        new Handler().post(new CloseRunnable(this, this.view, this.session, this.container, this.overlay));
    }

    @Override public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
