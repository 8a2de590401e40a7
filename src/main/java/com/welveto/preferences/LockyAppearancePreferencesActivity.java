/*
 * Appearance screen: a tap on the clock style entry goes to its click listener, and a new banner
 * background opacity goes to BannerAlphaChangeListener. No stored value is read into the screen
 * here.
 */
package com.welveto.preferences;

import android.os.Bundle;

/**
 * Locky appearance: clock style and banner background opacity.
 */
public final class LockyAppearancePreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.locky_appearance_settings);
		findPreference("appearance_clockstyle").setOnPreferenceClickListener(new OpenClockStyleClickListener(this));
		findPreference("appearance_bannerbackgroundalpha").setOnPreferenceChangeListener(new BannerAlphaChangeListener(this));
	}
}
