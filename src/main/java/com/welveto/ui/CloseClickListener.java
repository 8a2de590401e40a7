/*
 * Handles the close control on a card: it hides the soft keyboard, gives feedback, cancels any
 * pending long-press timer, then plays the exit animation on the card container. The actual
 * removal happens afterward through CloseAnimationListener and CloseRunnable, which reach back to
 * the activity through the owner chain held here.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welveto.AnimationIds;
import com.welveto.IdRes;
import com.welveto.service.QueueEntry;

final class CloseClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final QueueEntry entry;
    private final View overlay;
    private final View anchor;

    CloseClickListener(PopupActivity activity, RelativeLayout container, View anchor, QueueEntry entry, View overlay) {
        this.activity = activity;
        this.container = container;
        this.anchor = anchor;
        this.entry = entry;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        // The card's input field is looked up only for its window token, which the keyboard-hiding
        // call needs.
        EditText input = (EditText) this.container.findViewById(IdRes.input);
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
        this.activity.getController().showFeedback(3);
        // Cancelling here stops a menu queued by an earlier long press from opening while the card
        // is leaving.
        if (this.activity.longPressTimer != null) {
            this.activity.longPressTimer.cancel();
        }
        Animation animation = AnimationUtils.loadAnimation(this.activity.context, AnimationIds.cardExit);
        animation.setAnimationListener(new CloseAnimationListener(this, this.anchor, this.entry, this.container, this.overlay));
        this.container.startAnimation(animation);
    }
}
