package com.welveto.preferences;

import android.view.View;

/**
 * Stores the clock style of the current page and closes the selector.
 */
final class ClockStyleSelectClickListener implements View.OnClickListener {
	final LockyClockStyleSelectorActivity activity;

	ClockStyleSelectClickListener(final LockyClockStyleSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AppSettings.setStringPreference(activity, "appearance_clockstyle", activity.clockStyles[activity.currentPage]);
		activity.finish();
	}
}
