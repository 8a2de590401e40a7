/*
 * Reads the label and package name of every installed application on a worker thread and sorts
 * them by label with AppNameComparator. It appends a copy of each to the activity's installedApps
 * list. Each copy is also published, so onProgressUpdate adds it to the adapter on the UI thread
 * and rows appear one by one. onPostExecute then hides both loading views, makes the list selector
 * transparent and refreshes the adapter.
 */
package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;

import com.welveto.IdRes;
import com.welveto.model.StringPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the installed apps in the background, sorted by name, and adds them
 * to the blacklist adapter.
 */
final class InstalledAppsLoader extends AsyncTask<Object, StringPair, Boolean> {
	final BlackListActivity activity;

	InstalledAppsLoader(final BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Boolean doInBackground(final Object... params) {
		// Iterate through app list
		final List<ApplicationInfo> apps = activity.packageManager
				.getInstalledApplications(0);
		final List<StringPair> names = new ArrayList<StringPair>();
		for (final ApplicationInfo app : apps) {
			final String name = app.loadLabel(activity.packageManager).toString();
			final String packageName = app.packageName.toString();
			names.add(new StringPair(name, packageName));
		}
		// Sorting finishes before anything is published, so the adapter receives the apps already
		// in name order.
		Collections.sort(names, new AppNameComparator(this));

		for (final StringPair app : names) {
			final StringPair appItem = new StringPair();
			appItem.setFirst(app.getFirst());
			appItem.setSecond(app.getSecond());

			// installedApps is filled here on the worker thread, while the adapter only receives
			// items through publishProgress.
			activity.installedApps.add(appItem);
			publishProgress(appItem);
		}
		return true;
	}

	@Override
	protected final void onPostExecute(final Boolean result) {
		activity.findViewById(IdRes.app_list_progress).setVisibility(
				View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.getListView().setSelector(
				android.R.color.transparent);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onProgressUpdate(final StringPair... values) {
		// Each publishProgress call passes exactly one pair, so only the first value is read.
		activity.adapter.addApp(values[0]);
	}
}
