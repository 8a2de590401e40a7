/*
 * Backs the blacklist screen's app list, where apps arrive one at a time through addApp and filter
 * narrows the rows by name. allApps keeps every added app, and shownApps is the list the rows are
 * drawn from, rebuilt from allApps on each filter call. Each row shows the app label, an icon from
 * the cache (fetched in the background by IconLoadTask on a miss) and a checkbox. The checkbox is
 * ticked when the package is in the stored notification blacklist, and clicks on it go to
 * NotificationBlacklistClickListener.
 */
package com.welveto.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.StringPair;
import com.welveto.utils.DrawableCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

final class BlackListAdapter extends BaseAdapter {
	final BlackListActivity activity;
	Context context;

	/**
	 * filter replaces this list with a new one rather than editing it, and getCount, getItem and
	 * getView all read from it.
	 */
	private List<StringPair> shownApps;
	// Instance of app list used to filter/restore the shown apps list
	private List<StringPair> allApps;

	private LayoutInflater inflater;
	private int defaultIconRes;
	/**
	 * Icons are looked up here by package name, the pair's second string.
	 */
	DrawableCache iconCache;

	public BlackListAdapter(final BlackListActivity activity,
			final Context context) {
		super();
		this.activity = activity;
		this.context = context;
		shownApps = new ArrayList<StringPair>();
		allApps = new ArrayList<StringPair>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		defaultIconRes = android.R.drawable.sym_def_app_icon;
		iconCache = new DrawableCache();
	}

	public final DrawableCache getIconCache() {
		return iconCache;
	}

	/**
	 * The app goes into both lists, so while a filter is active a newly added app is shown even if
	 * it doesn't match, until filter runs again.
	 */
	public final void addApp(final StringPair item) {
		shownApps.add(item);
		allApps.add(item);
		notifyDataSetChanged();
	}

	public final void filter(final String query) {
		// Keep only apps whose name contains the query
		final List<StringPair> removeApps = new ArrayList<StringPair>();
		// An empty query restores every app. A non-empty one copies all apps and then drops those
		// whose trimmed, lowercased label lacks the trimmed, lowercased query, so " Map " still
		// matches "Street Maps".
		if (!query.equals("")) {
			shownApps = new ArrayList<StringPair>();
			if (allApps != null) {
				shownApps.addAll(allApps);
			}
			for (final StringPair app : shownApps) {
				if (!app.getFirst().trim().toLowerCase()
						.contains(query.trim().toLowerCase())) {
					removeApps.add(app);
				}
			}
			// Removal runs in a second loop because removing from shownApps while iterating over
			// it would throw ConcurrentModificationException.
			for (final StringPair removeApp : removeApps) {
				shownApps.remove(removeApp);
			}
		} else {
			shownApps = new ArrayList<StringPair>();
			if (allApps != null) {
				shownApps.addAll(allApps);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return shownApps.size();
	}

	@Override
	public final Object getItem(final int position) {
		return shownApps.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(LayoutRes.app_list_item, null);
		}

		final StringPair app = shownApps.get(position);

		final TextView appName = (TextView) view
				.findViewById(IdRes.app_name);
		final TextView folderName = (TextView) view
				.findViewById(IdRes.folder_name);
		final ImageView icon = (ImageView) view
				.findViewById(IdRes.app_icon);
		final CheckBox checkBox = (CheckBox) view
				.findViewById(IdRes.app_checkbox);

		folderName.setVisibility(View.GONE);
		appName.setText(app.getFirst());

		// On a cache miss a background load starts and the default icon shows meanwhile. If the
		// executor rejects the task, the error is only printed and the row keeps the default icon.
		final Drawable cachedIcon = iconCache.get(app.getSecond());
		if (cachedIcon == null) {
			try {
				new IconLoadTask(this).execute(new StringPair[] { app });
			} catch (final RejectedExecutionException e) {
				e.printStackTrace();
			}
			icon.setImageResource(defaultIconRes);
		} else {
			icon.setImageDrawable(cachedIcon);
		}

		// The blacklist is read from settings on every bind, so a recycled row never keeps the
		// previous app's checkbox state.
		final List<String> blacklist = AppSettings
				.getNotificationBlacklist(context);
		if (blacklist.contains(app.getSecond())) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		// A fresh listener is set on each bind so that the checkbox acts on the app this row now
		// shows, not the one it was first built for.
		checkBox.setOnClickListener(new NotificationBlacklistClickListener(this, checkBox,
				app));

		return view;
	}
}
