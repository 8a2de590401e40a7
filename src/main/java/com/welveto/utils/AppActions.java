package com.welveto.utils;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;

public final class AppActions {

	public static void openNotificationSettings(final Context context) {
		// From API 18 the notification listener settings screen opens, and older releases fall
		// back to accessibility settings; the flags keep that screen out of history and recents.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			final Intent intent = new Intent(
					"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else {
			final Intent openAccSettings = new Intent(
					"android.settings.ACCESSIBILITY_SETTINGS");
			openAccSettings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(openAccSettings);
		}
	}

	/**
	 * Build and broadcast a notification about the app
	 * 
	 * @param context
	 *            the caller's context
	 * @param type
	 *            1 for a banner, 2 for an alert
	 */
	public static void sendNotificationBroadcast(final Context context,
			final int type) {
		final Intent intent = new Intent("com.welveto.NOTIFICATION");
		intent.putExtra("package", context.getPackageName());
		// A PendingIntent records the app that created it, so receivers can tell which package
		// sent the broadcast.
		intent.putExtra("sender", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("title", context.getString(StringRes.app_name));
		intent.putExtra("subtitle", context.getString(StringRes.check_phone));
		// Any type other than 1 or 2 sends the broadcast with no display extra.
		if (type == 1) {
			intent.putExtra("display", "banner");
		} else if (type == 2) {
			intent.putExtra("display", "alert");
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Build a market url using a pattern
	 * 
	 * @param context
	 *            the caller's context
	 * @param packageName
	 *            the package to end the url with to lookup in the google play
	 *            store
	 * @return a market url for producing an intent to open the device's market
	 *         activity
	 */
	static String buildMarketUrl(final Context context,
			final String packageName) {
		String url = "market://details?id=[PACKAGE]";
		// enforce selection alteration
		if (url.contains("[PACKAGE]")) {
			url = url.replace("[PACKAGE]", packageName);
		}
		if (url.contains("[DEV]")) {
			url = url.replace("[DEV]",
					context.getString(StringRes.app_pro_google_dev));
		}
		return url;
	}

	/**
	 * Show a rating app dialog
	 * 
	 * @param context
	 *            the caller's context
	 */
	public static void showRateDialog(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so it closes only through a button: not now cancels, the neutral button
		// stores the rated flag, and the positive button opens the market.
		builder.setMessage(
				context.getString(StringRes.app_rated_dialog,
						context.getString(StringRes.app_name)))
				.setTitle(context.getString(StringRes.app_rate))
				.setIcon(DrawableRes.app_icon)
				.setCancelable(false)
				.setNegativeButton(context.getString(StringRes.app_notnow),
						new DismissClickListener())
				.setNeutralButton(context.getString(StringRes.app_rated),
						new RateClickListener(context))
				.setPositiveButton(context.getString(StringRes.app_sure),
						new MarketClickListener(context));
		final AlertDialog alertDialog = builder.create();
		// The message view exists only after show() builds the dialog's content, so the text size
		// must be set after this call.
		alertDialog.show();
		((TextView) alertDialog.findViewById(android.R.id.message))
				.setTextSize(16);
	}

	/**
	 * Show an upgrade dialog
	 * 
	 * @param context
	 *            the caller's context
	 */
	public static void showUpgradeDialog(final Context context) {
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View upgradeView = layoutInflater.inflate(
				LayoutRes.upgrade_dialog, null);
		final ImageView upgradeImg = (ImageView) upgradeView
				.findViewById(IdRes.upgradeImg);
		final TextView upgradeText = (TextView) upgradeView
				.findViewById(IdRes.upgradeText);
		upgradeImg.setImageResource(DrawableRes.spider);
		// The key comes from the app_small string, e.g. a value of "lite" gives "upgrade_lite".
		final String upgradeTextResKey = "upgrade_"
				+ context.getString(StringRes.app_small);
		final int textId = ResourceLookup.getStringId(context,
				upgradeTextResKey);
		// getStringId returns 0 when no such string exists, and the layout's own text then stays.
		if (textId != 0) {
			upgradeText.setText(context.getString(textId));
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(upgradeView)
				.setTitle(context.getString(StringRes.upgrade_title))
				.setIcon(DrawableRes.app_icon)
				.setCancelable(true)
				.setNegativeButton(context.getString(StringRes.upgrade_cancel),
						new CancelClickListener())
				.setPositiveButton(context.getString(StringRes.upgrade_ok),
						new UpgradeClickListener(context));
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public static void rateApp(final Context context) {
		// show market activity
		final String uri = AppActions.buildMarketUrl(context,
				context.getString(StringRes.app_pro_google));
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		goToMarket.setData(Uri.parse(uri));
		// NEW_TASK lets the market start from a non-Activity context.
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no activity handles the link, startActivity throws and the rated flag below is never
		// written.
		context.startActivity(goToMarket);
		// stop nagging, done
		final SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(
				context).edit();
		editor.putBoolean("app_rated", true);
		// commit writes synchronously, so the flag is stored before this returns.
		editor.commit();
	}

}
