package com.welveto.preferences;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

/**
 * Base of the settings screens: a PreferenceActivity that keeps its context in a field and labels
 * list values.
 */
public abstract class CustomPreferenceActivity extends PreferenceActivity {
	Context context;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	}

	/** The entry shown for a value of the list, or the value itself when the list lacks it. */
	static CharSequence getListSummary(final ListPreference preference, final String value) {
		final int index = preference.findIndexOfValue(value);
		return index >= 0 ? preference.getEntries()[index] : value;
	}
}
