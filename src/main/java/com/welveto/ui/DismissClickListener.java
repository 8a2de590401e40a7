package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

/**
 * ResetClickListener creates this for the reused open button. A tap asks the activity to animate
 * this entry's card away.
 */
final class DismissClickListener implements View.OnClickListener {
    final ResetClickListener parent;
    private final RelativeLayout container;
    private final QueueEntry entry;

    DismissClickListener(ResetClickListener parent, QueueEntry entry, RelativeLayout container) {
        this.parent = parent;
        this.entry = entry;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.dismissWithAnimation(this.entry, this.container);
    }
}
