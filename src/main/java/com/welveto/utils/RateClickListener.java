/*
 * Handles the rate dialog's neutral button. It sets app_rated to true in the settings preferences,
 * the same flag rateApp sets, then cancels the dialog without opening the market.
 */
package com.welveto.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	RateClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// stop nagging, done
		final SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(
				context).edit();
		editor.putBoolean("app_rated", true);
		editor.commit();
		dialog.cancel();
	}

}
