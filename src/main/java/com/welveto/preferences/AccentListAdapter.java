/*
 * Supplies the rows of an accent-color list preference, each showing the entry label and a color
 * swatch. The swatch color comes from the color resource named "notification_accent_" plus the
 * entry's value. The entry whose value is "default" instead uses the accent currently stored in
 * AppSettings. The row count comes from the preference's entries array, while values are read by
 * the same position from the entry-values array, so the two arrays have to line up one to one.
 */
package com.welveto.preferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.ResourceLookup;

final class AccentListAdapter extends BaseAdapter {
	final AccentListPreference preference;

	AccentListAdapter(final AccentListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final int getCount() {
		return preference.getEntries().length;
	}

	@Override
	public final Object getItem(final int i) {
		return preference.getEntries()[i];
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		if (view == null) {
			view = preference.inflater.inflate(LayoutRes.accent_list_item,
					null);
		}

		final TextView label = (TextView) view
				.findViewById(IdRes.accent_label);
		final ImageView color = (ImageView) view
				.findViewById(IdRes.accent_color);

		final String value = preference.getEntryValues()[position].toString();
		label.setText(preference.getEntries()[position]);

		// The "default" row shows whichever accent is active: if the stored accent name is, say,
		// "red", the lookup is for "notification_accent_red".
		if (value.equals("default")) {
			final String accentName = AppSettings
					.getNotificationAccent(preference.context);
			final int colorId = ResourceLookup.getColorId(
					preference.getContext(), "notification_accent_" + accentName);
			// A zero id means no color resource has that name, and the swatch background is then
			// left as it was.
			if (colorId != 0) {
				color.setBackgroundColor(preference.getContext().getResources()
						.getColor(colorId));
			}
		} else {
			// get id from value and get color from id; then set color to view
			final int colorId = ResourceLookup.getColorId(
					preference.getContext(),
					"notification_accent_"
							+ preference.getEntryValues()[position].toString());
			// Same zero check as for the default row: with no matching color resource the
			// background is not changed.
			if (colorId != 0) {
				// get color from id and set color to view
				color.setBackgroundColor(preference.getContext().getResources()
						.getColor(colorId));
			}
		}

		return view;
	}

}
