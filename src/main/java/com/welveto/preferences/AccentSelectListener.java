/*
 * Forwards taps in the accent dialog to AccentListPreference.selectEntry, which checks the change
 * listener first.
 */
package com.welveto.preferences;

import android.content.DialogInterface;

/**
 * Hands the tapped accent to the preference.
 */
final class AccentSelectListener implements DialogInterface.OnClickListener {
	final AccentListPreference preference;

	AccentSelectListener(final AccentListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the tapped row's index, used there to index the entry values.
		preference.selectEntry(which);
	}
}
