package com.welveto.ui;

import android.view.View;
import android.widget.ImageView;

final class DismissHintClickListener implements View.OnClickListener {
    private final ImageView hintImage;
    final LockscreenActivity activity;

    DismissHintClickListener(LockscreenActivity activity, ImageView hintImage) {
        this.activity = activity;
        this.hintImage = hintImage;
    }

    @Override
    public final void onClick(View v) {
        this.activity.getService().showFeedback(3);
        LockscreenActivity.clearNotifications(this.activity);
        // After the dismiss refresh the hint leaves the layout rather than just turning invisible.
        this.hintImage.setVisibility(View.GONE);
    }
}
