/*
 * Cancels its dialog on click and serves as the rate dialog's negative button.
 */
package com.welveto.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}
