/*
 * Sends the web link string resource, parsed as a URI, to an ACTION_VIEW intent for an app that
 * handles it. Returns true so the click counts as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenWebLinkListener implements Preference.OnPreferenceClickListener {
	final AboutActivity activity;

	OpenWebLinkListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Uri webLink = Uri.parse(activity.context
				.getString(StringRes.web_link));
		final Intent openWebLink = new Intent(Intent.ACTION_VIEW, webLink);
		activity.startActivity(openWebLink);
		return true;
	}
}
