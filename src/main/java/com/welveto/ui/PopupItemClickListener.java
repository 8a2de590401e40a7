/*
 * Dismisses one popup entry when its row is clicked, passing the QueueEntry and RelativeLayout
 * captured at construction to dismissWithAnimation.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

final class PopupItemClickListener implements View.OnClickListener {
    private final RelativeLayout layout;
    final PopupActivity activity;
    private final QueueEntry entry;

    PopupItemClickListener(PopupActivity activity, QueueEntry entry, RelativeLayout layout) {
        this.activity = activity;
        this.entry = entry;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissWithAnimation(this.entry, this.layout);
    }
}
