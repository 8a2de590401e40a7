package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

/**
 * Forwards a tap on a card to the activity, along with that card's container and entry.
 */
final class ItemClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final QueueEntry session;

    ItemClickListener(PopupActivity activity, RelativeLayout parent, QueueEntry pending) {
        this.activity = activity;
        this.container = parent;
        this.session = pending;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissWithAnimation(this.session, this.container);
    }
}
