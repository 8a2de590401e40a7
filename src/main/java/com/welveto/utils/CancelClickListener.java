/*
 * Cancels its dialog on click and serves as the upgrade dialog's negative button.
 */
package com.welveto.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}

}
