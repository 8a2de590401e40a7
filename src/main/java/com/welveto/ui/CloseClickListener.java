package com.welveto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welveto.AnimationIds;
import com.welveto.IdRes;
import com.welveto.service.QueueEntry;

/**
 * Closes one card. It hides the keyboard, stops the long-press timer and plays the card-exit
 * animation. The entry is removed only in CloseRunnable, after the animation ends.
 */
final class CloseClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final QueueEntry session;
    private final View overlay;
    private final View anchor;

    CloseClickListener(PopupActivity context2, RelativeLayout wrapper, View anchor, QueueEntry pending, View holder2) {
        this.activity = context2;
        this.container = wrapper;
        this.anchor = anchor;
        this.session = pending;
        this.overlay = holder2;
    }

    @Override
    public final void onClick(View v) {
        // This requires the card layout to contain IdRes.input. If the lookup gives null, the next
        // line throws.
        EditText input = (EditText) this.container.findViewById(IdRes.input);
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
        this.activity.getController().showFeedback(3);
        // Cancelling keeps a pending long press from opening the menu while the card is leaving.
        if (this.activity.longPressTimer != null) {
            this.activity.longPressTimer.cancel();
        }
        Animation animation = AnimationUtils.loadAnimation(this.activity.context, AnimationIds.cardExit);
        animation.setAnimationListener(new CloseAnimationListener(this, this.anchor, this.session, this.container, this.overlay));
        this.container.startAnimation(animation);
    }
}
