/*
 * Opens the theme_more_link string as an ACTION_VIEW intent. ThemeSelectorActivity attaches this
 * only when the intent carries storelink true.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welveto.StringRes;

/**
 * Opens the page with more themes.
 */
final class StoreLinkClickListener implements View.OnClickListener {
	final ThemeSelectorActivity activity;

	StoreLinkClickListener(final ThemeSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(StringRes.theme_more_link))));
	}
}
