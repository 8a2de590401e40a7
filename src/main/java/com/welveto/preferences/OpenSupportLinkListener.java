/*
 * Opens the support link string resource through an ACTION_VIEW intent, so an app that handles
 * that URI shows it. Returns true, reporting the click as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenSupportLinkListener implements Preference.OnPreferenceClickListener {
	final AboutActivity activity;

	OpenSupportLinkListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Uri webLink = Uri.parse(activity.context
				.getString(StringRes.support_link));
		final Intent openWebLink = new Intent(Intent.ACTION_VIEW, webLink);
		activity.startActivity(openWebLink);
		return true;
	}
}
