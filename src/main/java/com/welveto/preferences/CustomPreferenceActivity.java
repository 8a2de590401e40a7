package com.welveto.preferences;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.widget.Switch;

import com.welveto.utils.AppChecks;
import com.welveto.utils.DateTimeUtils;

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

	/** Takes the given entries off the screen (those of other flavours). */
	void remove(final String... keys) {
		for (String key : keys) {
			getPreferenceScreen().removePreference(findPreference(key));
		}
	}

	/** A new switch at the right of the action bar. */
	Switch addActionBarSwitch() {
		final Switch view = new Switch(this);
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		return view;
	}

	/** A CheckBoxPreference showing the stored boolean (default as AppSettings reads it). */
	void setupBoolean(final String key, final boolean defaultValue) {
		final CheckBoxPreference preference = (CheckBoxPreference) findPreference(key);
		preference.setChecked(AppChecks.getSettingsPrefs(this).getBoolean(key, defaultValue));
		preference.setOnPreferenceChangeListener(new BooleanPrefChangeListener(this, key));
	}

	/** A ListPreference of strings (default from the XML), its entry as summary. */
	void setupStringList(final String key) {
		final ListPreference preference = (ListPreference) findPreference(key);
		preference.setSummary(getListSummary(preference, preference.getValue()));
		preference.setOnPreferenceChangeListener(new StringListPrefChangeListener(this, key));
	}

	/** A non-persistent ListPreference whose value is stored as an int. */
	void setupIntList(final String key, final int defaultValue) {
		final ListPreference preference = (ListPreference) findPreference(key);
		preference.setValue(String.valueOf(AppChecks.getSettingsPrefs(this).getInt(key, defaultValue)));
		preference.setSummary(getListSummary(preference, preference.getValue()));
		preference.setOnPreferenceChangeListener(new IntListPrefChangeListener(this, key));
	}

	/** A TimePreference storing "H:m", shown in 12-hour form. */
	void setupTime(final String key) {
		final TimePreference preference = (TimePreference) findPreference(key);
		preference.setSummary(DateTimeUtils.convert24To12(preference.getTime()));
		preference.setOnPreferenceChangeListener(new TimePickerChangeListener(this, key));
	}
}
