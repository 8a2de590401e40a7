package com.welveto.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

/**
 * Application picker dialog that lists items with a label and an icon and
 * reports the picked item to the selection listener.
 */
public final class AppPickerDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    PickerAdapter adapter = null;
    private Activity activity = null;
    ItemSelectionListener listener = null;
    LayoutInflater inflater;

    /**
     * Create the picker for the <code>Activity</code> context.
     * 
     * @param activity
     */
    public AppPickerDialog(final Activity activity) {
        // The activity is used to build the dialog and to obtain the inflater that the adapter
        // uses for its rows.
        this.activity = activity;
        this.adapter = new PickerAdapter(this);
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Create the dialog for the title
     * 
     * @param dialogTitle
     *            to use
     * @return dialog
     */
    public Dialog createDialog(String dialogTitle) {
        // Every call builds a new dialog over the same adapter, so all dialogs share one item
        // list.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(dialogTitle);
        // Item clicks are routed through PickerItemClickListener, which reports the item's own
        // index.
        builder.setAdapter(adapter, new PickerItemClickListener(this));
        builder.setInverseBackgroundForced(true);
        final AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    /**
     * Add the selection listener to be notified of selections.
     * 
     * @param l
     */
    public void setSelectionListener(final ItemSelectionListener l) {
        // With no listener set, selections are ignored.
        this.listener = l;
    }

    /**
     * Add the specified item to the picker dialog.
     * 
     * @param label
     * @param icon
     * @param index
     */
    public void addItem(final CharSequence label, final Drawable icon, int index) {
        // addItem does not notify the adapter, so add every item before createDialog.
        adapter.addItem(new PickerItem(this, label, icon, index));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // noop
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // noop
    }

}
