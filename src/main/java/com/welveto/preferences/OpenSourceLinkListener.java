/*
 * Builds an ACTION_VIEW intent for the URI held in the source link string resource and starts it,
 * letting a matching app open it. Returns true to mark the click handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenSourceLinkListener implements Preference.OnPreferenceClickListener {
	final AboutActivity activity;

	OpenSourceLinkListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Uri sourceLink = Uri.parse(activity.context
				.getString(StringRes.source_link));
		final Intent openSourceLink = new Intent(Intent.ACTION_VIEW,
				sourceLink);
		activity.startActivity(openSourceLink);
		return true;
	}
}
