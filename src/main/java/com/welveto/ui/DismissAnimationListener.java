/*
 * Runs once a card's dismiss animation ends and posts a DismissRunnable on a new Handler, passing
 * along the container, context and entry. Doing the work in a posted message keeps the unlock, the
 * list change and the activity finish out of the animation callback itself.
 */
package com.welveto.ui;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

final class DismissAnimationListener implements Animation.AnimationListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final Context context;
    private final QueueEntry entry;

    DismissAnimationListener(PopupActivity activity, RelativeLayout container,
            Context context, QueueEntry entry) {
        this.activity = activity;
        this.container = container;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        new Handler().post(new DismissRunnable(this, this.container, this.context, this.entry));
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
