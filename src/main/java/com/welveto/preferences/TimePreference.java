/*
 * Keeps a time of day as an unpadded "H:m" String. It is split into hour and minute to seed a new
 * TimePicker and rebuilt from the picker when the dialog is confirmed and the change listener
 * accepts.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

/**
 * A time of day picked in a dialog and stored as the String "H:m" (e.g. "2:0").
 */
public class TimePreference extends DialogPreference {
	/**
	 * Fallback when nothing is persisted, and the picker's start for a fresh preference.
	 */
	private String time = "0:0";
	private TimePicker picker;

	public TimePreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	String getTime() {
		return time;
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		// Relies on exactly one colon: parts[0] is the hour and parts[1] the minute.
		final String[] parts = time.split(":");
		picker.setCurrentHour(Integer.valueOf(parts[0]));
		picker.setCurrentMinute(Integer.valueOf(parts[1]));
		return picker;
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		if (positiveResult) {
			// The parts are not zero-padded, so 9 and 5 give "9:5".
			final String value = picker.getCurrentHour() + ":" + picker.getCurrentMinute();
			if (callChangeListener(value)) {
				time = value;
				persistString(value);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(final TypedArray a, final int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
		// Uses the persisted String when restoring; otherwise it uses the default from the
		// resource attribute.
		time = restorePersistedValue ? getPersistedString(time) : (String) defaultValue;
	}
}
