/*
 * Parses the privacy link string resource into a URI and opens it with an ACTION_VIEW intent in
 * whatever app handles that URI. Returns true so the click counts as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenPrivacyLinkListener implements
Preference.OnPreferenceClickListener {
	final AboutActivity activity;

	OpenPrivacyLinkListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Uri privacyLink = Uri.parse(activity.context
				.getString(StringRes.privacy_link));
		final Intent openPrivacyLink = new Intent(
				Intent.ACTION_VIEW, privacyLink);
		activity.startActivity(openPrivacyLink);
		return true;
	}
}
