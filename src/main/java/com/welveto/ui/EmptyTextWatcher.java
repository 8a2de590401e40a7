/*
 * Switches between two buttons as the watched text changes. While the text is empty only the
 * empty-state button shows, and once it holds any character only the filled-state button shows.
 * After each edit exactly one is visible, and the other is GONE so it takes no layout space.
 */
package com.welveto.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class EmptyTextWatcher implements TextWatcher {
    private final Button filledButton;
    private final Button emptyButton;
    final PopupActivity activity;

    EmptyTextWatcher(PopupActivity activity, Button filledButton, Button emptyButton) {
        this.activity = activity;
        this.filledButton = filledButton;
        this.emptyButton = emptyButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats only zero length as empty, so a single space already brings up
        // the filled button.
        if (TextUtils.isEmpty(s.toString()))  {
            this.filledButton.setVisibility(View.GONE);
            this.emptyButton.setVisibility(View.VISIBLE);
        } else {
            this.filledButton.setVisibility(View.VISIBLE);
            this.emptyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
