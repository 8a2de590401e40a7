/*
 * Closes the AlertDialog it was built with when one of that dialog's buttons is pressed. The
 * click's dialogInterface and button index are not used; the stored dialog is dismissed instead.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final TalkbackFixPreferencesActivity activity;
    private final AlertDialog dialog;

    DismissDialogListener(TalkbackFixPreferencesActivity activity, AlertDialog alertDialog)
    {
        this.activity = activity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.dismiss();
    }
}
