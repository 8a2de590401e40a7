/*
 * Passes the search text to the blacklist adapter's filter, both on each keystroke and on submit,
 * and returns true so the search view takes no default action of its own.
 */
package com.welveto.preferences;

import android.widget.SearchView;

final class BlackListSearchListener implements SearchView.OnQueryTextListener {
	final BlackListActivity activity;

	BlackListSearchListener(final BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(final String query) {
		activity.adapter.filter(query);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		activity.adapter.filter(query);
		return true;
	}
}
