/*
 * Runs when the user presses "yes" in the dialog built by ConfirmDialogListener. It saves the
 * defaults through MonitorStore for that listener's activity and then shows a long toast with the
 * done message.
 */
package com.welveto.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welveto.StringRes;
import com.welveto.utils.MonitorStore;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
	final ConfirmDialogListener owner;

	ConfirmYesListener(final ConfirmDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		MonitorStore.saveDefaults(owner.activity);
		Toast.makeText(owner.activity.context,
				owner.activity.context.getString(StringRes.confirm_done),
				Toast.LENGTH_LONG).show();
	}
}
