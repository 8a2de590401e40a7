/*
 * Finishes closing a card after its exit animation has ended: it hides the anchor view, removes
 * the entry's notification from the status bar, and has the activity dismiss the entry. The
 * activity is reached through owner.owner, that is CloseAnimationListener then CloseClickListener.
 * The overlay is shown only when entries remain after the dismissal; with an empty list its
 * visibility is left unchanged.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;
import com.welveto.utils.NotificationUtils;

final class CloseRunnable implements Runnable {
    final CloseAnimationListener owner;
    private final RelativeLayout container;
    private final QueueEntry entry;
    private final View overlay;
    private final View view;

    CloseRunnable(CloseAnimationListener owner, View view, QueueEntry entry, RelativeLayout container, View overlay) {
        this.owner = owner;
        this.view = view;
        this.entry = entry;
        this.container = container;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        view.setVisibility(View.INVISIBLE);
        NotificationUtils.dismissFromStatusBar(this.owner.owner.activity.context, this.entry.getNotification());
        this.owner.owner.activity.dismissEntry(this.owner.owner.activity.context, this.entry);
        if (this.owner.owner.activity.getEntries().size() > 0) {
            this.overlay.setVisibility(View.VISIBLE);
        }
    }
}
