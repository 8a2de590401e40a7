package com.welveto.ui;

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
 * controls, shows the action buttons and rewires the add button to dismiss.
 */
final class ResetClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final RelativeLayout container;
    private final TextView statusText;
    private final FrameLayout inputLayout;
    private final Button firstButton;
    private final Button secondButton;
    private final Button addButton;
    private final Button fourthButton;
    private final Button thirdButton;
    private final EditText input;
    private final NotificationSettings config;
    private final View hintView;
    private final View tipView;
    private final QueueEntry session;

    ResetClickListener(PopupActivity context, EditText input, TextView statusText,
            FrameLayout inputLayout, Button firstButton, Button secondButton, Button thirdButton,
            Button fourthButton, Button addButton, NotificationSettings config, View hintView, View tipView,
            QueueEntry pending, RelativeLayout container) {
        this.activity = context;
        this.input = input;
        this.statusText = statusText;
        this.inputLayout = inputLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.addButton = addButton;
        this.config = config;
        this.hintView = hintView;
        this.tipView = tipView;
        this.session = pending;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // Setting the text calls any TextWatcher attached to the input, so its empty-state
        // handling runs here too.
        this.input.setText("");
        this.statusText.setVisibility(View.VISIBLE);
        this.inputLayout.setVisibility(View.GONE);
        this.firstButton.setVisibility(View.GONE);
        this.secondButton.setVisibility(View.GONE);
        this.thirdButton.setVisibility(View.VISIBLE);
        this.fourthButton.setVisibility(View.VISIBLE);
        this.addButton.setText(this.activity.getString(StringRes.dismiss));
        // The add button is reused. Both its label and its listener are replaced, so from now on a
        // tap animates this entry away.
        this.addButton.setOnClickListener(new DismissClickListener(this, this.session, this.container));
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.inputLayout.getWindowToken(), 0);
        this.addButton.setVisibility(View.VISIBLE);
        // The hint and tip views are shown only when a config exists and is enabled. Otherwise
        // their visibility is left unchanged.
        if ((this.config != null) && (this.config.isEnabled())) {
            this.hintView.setVisibility(View.VISIBLE);
            this.tipView.setVisibility(View.VISIBLE);
        }
        this.activity.resetCard(this.session, this.container);
    }
}
