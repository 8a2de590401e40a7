package com.welveto.preferences;

import android.view.View;

import com.welveto.service.WidgetQueue;

/**
 * Stores the clock style of the current page, redraws the placed widgets and closes the selector.
 */
final class ClockStyleSelectClickListener implements View.OnClickListener {
	final LockyClockStyleSelectorActivity activity;

	ClockStyleSelectClickListener(final LockyClockStyleSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AppSettings.setStringPreference(activity, "appearance_clockstyle", activity.clockStyles[activity.currentPage]);
		WidgetQueue.updateWidgets(activity);
		activity.finish();
	}
}
