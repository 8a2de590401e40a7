package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * A ListPreference of accents whose dialog shows a colour swatch next to each entry.
 */
public class AccentListPreference extends ListPreference {
	final Context context;
	final LayoutInflater inflater;

	public AccentListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		builder.setAdapter(new AccentListAdapter(this), new AccentSelectListener(this));
		builder.setPositiveButton(null, null);
	}

	/** Takes the tapped entry as the value when the change listener allows it. */
	void selectEntry(final int which) {
		final String value = getEntryValues()[which].toString();
		if (callChangeListener(value)) {
			setValue(value);
		}
	}
}
