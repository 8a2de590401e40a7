/*
 * Handles the rate dialog's positive button by passing the stored context to AppActions.rateApp,
 * which opens the market and marks the app rated.
 */
package com.welveto.utils;

import android.content.Context;
import android.content.DialogInterface;

final class MarketClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	MarketClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		AppActions.rateApp(context);
	}

}
