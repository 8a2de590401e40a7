/*
 * OK handler for the proximity disclaimer dialog; it does nothing, since the alert closes on its
 * own and the seen flag is already stored.
 */
package com.welveto.preferences;

import android.content.DialogInterface;

final class DisclaimerOkListener implements DialogInterface.OnClickListener {
	final DisclaimerPreferenceListener owner;

	DisclaimerOkListener(final DisclaimerPreferenceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// nothing to do
	}
}
