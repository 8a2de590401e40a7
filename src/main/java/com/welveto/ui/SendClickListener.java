/*
 * Sends the typed reply for one entry and then closes it. The input text goes to the reply handler
 * of the entry's notification, the activity dismisses the entry, and the keyboard is hidden last.
 * The notification must be a ContactUriSource, or the cast throws ClassCastException. Empty input
 * is passed on as an empty string.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welveto.model.ContactUriSource;
import com.welveto.service.QueueEntry;

final class SendClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final FrameLayout layout;
    private final QueueEntry entry;
    private final EditText input;

    SendClickListener(PopupActivity activity, EditText input, QueueEntry entry, FrameLayout inputLayout) {
        this.activity = activity;
        this.input = input;
        this.entry = entry;
        this.layout = inputLayout;
    }

    @Override
    public final void onClick(View v) {
        String inputText = input.getText().toString();
        ContactUriSource contactUriSource = (ContactUriSource) entry.getNotification();
        contactUriSource.getReplyHandler().sendReply(inputText);
        activity.dismissEntry(activity.context, entry);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
