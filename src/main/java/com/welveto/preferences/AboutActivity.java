/*
 * Builds the about screen from its XML resource and gives each entry a click listener made with
 * this activity; what a tap does lives in those listener classes, not here.
 */
package com.welveto.preferences;

import android.os.Bundle;

/**
 * About: rate, links, feedback mail.
 */
public final class AboutActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The base onCreate runs first so that the inherited context field is set before the
		// screen is built.
		super.onCreate(savedInstanceState);
		// The XML must be inflated before any findPreference call; a key missing from it would
		// make findPreference return null and the chained call throw.
		addPreferencesFromResource(com.welveto.R.xml.about);
		findPreference("about_rate").setOnPreferenceClickListener(new AboutActionClickListener(this));
		findPreference("about_link").setOnPreferenceClickListener(new AboutLinkClickListener(this));
		findPreference("about_url").setOnPreferenceClickListener(new OpenUrlClickListener(this));
		findPreference("about_web").setOnPreferenceClickListener(new OpenWebLinkListener(this));
		findPreference("about_contact").setOnPreferenceClickListener(new OpenContactLinkListener(this));
		findPreference("about_privacy").setOnPreferenceClickListener(new OpenPrivacyLinkListener(this));
		findPreference("about_source").setOnPreferenceClickListener(new OpenSourceLinkListener(this));
		findPreference("about_support").setOnPreferenceClickListener(new OpenSupportLinkListener(this));
		findPreference("about_feedback").setOnPreferenceClickListener(new SendFeedbackClickListener(this));
	}
}
