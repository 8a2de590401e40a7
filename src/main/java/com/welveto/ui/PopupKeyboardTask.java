/*
 * Opens the soft keyboard on a popup's text field after a delay. The TimeoutTimer base is built
 * with 1000L, and on timeout the field is focused and input is requested for it.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welveto.utils.TimeoutTimer;

final class PopupKeyboardTask extends TimeoutTimer {
    private final EditText editText;
    final PopupActivity activity;

    PopupKeyboardTask(PopupActivity activity, EditText editText) {
        super(1000L);
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    protected final void onTimeout() {
        // Focus comes first because showSoftInput works on the focused view.
        this.editText.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
