package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.QueueEntry;

/**
 * ResetClickListener creates this for the reused add button. A tap asks the activity to animate
 * this entry's card away.
 */
final class DismissClickListener implements View.OnClickListener {
    final ResetClickListener parent;
    private final RelativeLayout container;
    private final QueueEntry session;

    DismissClickListener(ResetClickListener parent, QueueEntry session, RelativeLayout container) {
        this.parent = parent;
        this.session = session;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.dismissWithAnimation(this.session, this.container);
    }
}
