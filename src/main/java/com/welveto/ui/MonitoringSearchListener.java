/*
 * Passes every search text change and every submit to the adapter's filter, so the list narrows as
 * the user types; returning true marks both events as handled.
 */
package com.welveto.ui;

import android.widget.SearchView;

final class MonitoringSearchListener implements SearchView.OnQueryTextListener {
    final MonitoringListActivity activity;

    MonitoringSearchListener(MonitoringListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.activity.adapter.filter(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.activity.adapter.filter(query);
        return true;
    }
}
