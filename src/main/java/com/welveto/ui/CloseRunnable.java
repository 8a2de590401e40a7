package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;
import com.welveto.utils.NotificationUtils;

/**
 * Runs after the card-exit animation. It hides the view, clears the notification from the status
 * bar and dismisses the entry.
 */
final class CloseRunnable implements Runnable {
    final CloseAnimationListener owner;
    private final RelativeLayout container;
    private final QueueEntry session;
    private final View overlay;
    private final View view;

    CloseRunnable(CloseAnimationListener owner, View v, QueueEntry pending, RelativeLayout wrapper, View holder2) {
        this.owner = owner;
        this.view = v;
        this.session = pending;
        this.container = wrapper;
        this.overlay = holder2;
    }

    @Override
    public final void run() {
        view.setVisibility(View.INVISIBLE);
        NotificationUtils.dismissFromStatusBar(this.owner.owner.activity.context, this.session.getNotification());
        this.owner.owner.activity.dismissEntry(this.owner.owner.activity.context, this.session);
        // The overlay is shown again only when entries remain after the dismiss. With none left,
        // it stays as it was.
        if (this.owner.owner.activity.getEntries().size() > 0) {
            this.overlay.setVisibility(View.VISIBLE);
        }
    }
}
