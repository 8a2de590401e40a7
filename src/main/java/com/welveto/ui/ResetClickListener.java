/*
 * Works only on the views it was built with and finishes by calling the activity's resetCard for
 * the same entry and container. After a tap, the open button carries the dismiss string and a
 * DismissClickListener, so its next tap goes through dismissWithAnimation. The hint and tip views
 * are only ever made visible here; this listener never hides them.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveto.StringRes;
import com.welveto.model.NotificationSettings;
import com.welveto.service.QueueEntry;

/**
 * Returns a card from reply mode to its default layout. It clears the input, hides the reply
 * controls, shows the action buttons and rewires the open button to dismiss.
 */
final class ResetClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final TextView statusText;
    private final FrameLayout inputLayout;
    private final Button sendButton;
    private final Button sendOffButton;
    private final Button openButton;
    private final Button actionButton;
    private final Button closeButton;
    private final EditText input;
    /**
     * May be null, which is handled the same as a disabled setting.
     */
    private final NotificationSettings config;
    private final View hintView;
    private final View tipView;
    private final QueueEntry entry;

    ResetClickListener(PopupActivity activity, EditText input, TextView statusText,
            FrameLayout inputLayout, Button sendButton, Button sendOffButton, Button closeButton,
            Button actionButton, Button openButton, NotificationSettings config, View hintView, View tipView,
            QueueEntry entry, RelativeLayout container) {
        this.activity = activity;
        this.input = input;
        this.statusText = statusText;
        this.inputLayout = inputLayout;
        this.sendButton = sendButton;
        this.sendOffButton = sendOffButton;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.openButton = openButton;
        this.config = config;
        this.hintView = hintView;
        this.tipView = tipView;
        this.entry = entry;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // Clearing the text notifies any TextWatcher registered on the field.
        this.input.setText("");
        this.statusText.setVisibility(View.VISIBLE);
        // The reply area and both send buttons become GONE, so they take no space while the close
        // and action buttons come back.
        this.inputLayout.setVisibility(View.GONE);
        this.sendButton.setVisibility(View.GONE);
        this.sendOffButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.VISIBLE);
        this.actionButton.setVisibility(View.VISIBLE);
        this.openButton.setText(this.activity.getString(StringRes.dismiss));
        // The open button is reused. Both its label and its listener are replaced, so from now on a
        // tap animates this entry away.
        this.openButton.setOnClickListener(new DismissClickListener(this, this.entry, this.container));
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputLayout.getWindowToken(), 0);
        this.openButton.setVisibility(View.VISIBLE);
        // When config is null or disabled, the hint and tip views keep whatever visibility they
        // already had.
        if ((this.config != null) && (this.config.isEnabled())) {
            this.hintView.setVisibility(View.VISIBLE);
            this.tipView.setVisibility(View.VISIBLE);
        }
        // resetCard runs last, after every view here has been restored.
        this.activity.resetCard(this.entry, this.container);
    }
}
