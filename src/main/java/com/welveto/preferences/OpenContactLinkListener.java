/*
 * Turns the contact link string resource into a URI and starts an ACTION_VIEW intent for it, so
 * the system picks an app that can show it. Returns true to mark the click as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenContactLinkListener implements
Preference.OnPreferenceClickListener {
	final AboutActivity activity;

	OpenContactLinkListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Uri contactLink = Uri.parse(activity.context
				.getString(StringRes.contact_link));
		final Intent openContactLink = new Intent(
				Intent.ACTION_VIEW, contactLink);
		activity.startActivity(openContactLink);
		return true;
	}
}
