/*
 * Serves as the handler for an OK button and does nothing. The dialog still closes on the click,
 * because AlertDialog buttons dismiss it by default.
 */
package com.welveto.preferences;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    
    final ShowOnceDialogClickListener parent;

    NoOpDialogClickListener(final ShowOnceDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
