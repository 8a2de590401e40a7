/*
 * Handles the upgrade dialog's positive button. It builds a market URL for the package named by
 * the app_pro string and starts an activity to view it.
 */
package com.welveto.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welveto.StringRes;

final class UpgradeClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	UpgradeClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		final String uri = AppActions.buildMarketUrl(context,
				context.getString(StringRes.app_pro));
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		goToMarket.setData(Uri.parse(uri));
		// NEW_TASK lets the start succeed from a non-Activity context.
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(goToMarket);
	}

}
