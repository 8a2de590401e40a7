package com.welveto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.welveto.StringRes;

/**
 * The licence gate: a copy counts as licensed only after the licence server allowed it in this
 * run. checkLicense asks the server client and keeps its answer.
 */
public final class LicenseChecker {

	static boolean licensed = false;

	private LicenseChecker() {
	}

	public static boolean isLicensed(final Context context) {
		return licensed;
	}

	public static void checkLicense(final Context context) {
		new com.google.android.vending.licensing.LicenseChecker(context).checkAccess(new LicenseResultCallback());
	}

	public static void showLicenseDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(StringRes.license_title)
				.setMessage(StringRes.license_message).setPositiveButton(android.R.string.ok, null).show();
	}
}
