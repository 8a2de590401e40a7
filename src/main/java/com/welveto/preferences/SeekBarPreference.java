/*
 * Keeps an int from 0 to 100, edited with a SeekBar built fresh for each dialog and saved through
 * persistInt. The value is stored only when the dialog is confirmed and the change listener
 * accepts it.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A value from 0 to 100 picked with a seek bar in a dialog; the change listener gets an Integer.
 */
public class SeekBarPreference extends DialogPreference {
	/**
	 * Starts at 100 and also serves as the fallback when no persisted int exists.
	 */
	private int value = 100;
	private SeekBar seekBar;

	public SeekBarPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	int getValue() {
		return value;
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(value);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		// The listener can veto the change: on false, value and storage stay as they were.
		if (positiveResult && callChangeListener(Integer.valueOf(seekBar.getProgress()))) {
			value = seekBar.getProgress();
			persistInt(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(final TypedArray a, final int index) {
		// A missing default attribute yields 100, matching the field's start value.
		return a.getInt(index, 100);
	}

	@Override
	protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
		// Uses the persisted int when restoring; otherwise it uses the Integer from
		// onGetDefaultValue.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}
}
