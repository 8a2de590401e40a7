/*
 * Turns the clicked row position into the item's stored index and forwards it to the dialog's
 * selection listener.
 */
package com.welveto.preferences;

import android.content.DialogInterface;

final class PickerItemClickListener implements DialogInterface.OnClickListener {
    
    final AppPickerDialog dialog;

    PickerItemClickListener(final AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PickerItem item = (PickerItem) dialog.adapter.getItem(which);
        // Without a listener, the click is dropped.
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(item.index);
        }
    }
}
