/*
 * On a tap, asks the popup activity to animate the given entry's card out of its container.
 * dismissWithAnimation does the rest of the work.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

final class ItemClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final QueueEntry entry;

    ItemClickListener(PopupActivity activity, RelativeLayout container, QueueEntry entry) {
        this.activity = activity;
        this.container = container;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissWithAnimation(this.entry, this.container);
    }
}
