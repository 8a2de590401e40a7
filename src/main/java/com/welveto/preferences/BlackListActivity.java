/*
 * Lists installed apps with a checkbox each. onCreate sets the layout, binds a BlackListAdapter
 * built on this activity, then starts InstalledAppsLoader. The list, adapter and loading view are
 * package fields that those helpers can reach.
 */
package com.welveto.preferences;

import android.app.ListActivity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.model.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Every installed app with a checkbox: a checked app is on notification_blacklist.
 */
public final class BlackListActivity extends ListActivity {
	PackageManager packageManager;
	/**
	 * Final, so any code filling it must change its contents; it cannot assign a new list.
	 */
	final List<StringPair> installedApps = new ArrayList<StringPair>();
	View loadingView;
	BlackListAdapter adapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.blacklist);
		this.packageManager = getPackageManager();
		this.loadingView = findViewById(IdRes.blacklist_loading);
		// The adapter is bound before the loader starts, so the list starts out empty.
		this.adapter = new BlackListAdapter(this, this);
		setListAdapter(this.adapter);
		new InstalledAppsLoader(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// A new SearchView is built each time the menu is created; its query listener gets this
		// activity.
		final SearchView searchView = new SearchView(this);
		searchView.setOnQueryTextListener(new BlackListSearchListener(this));
		// The search item sits in the action bar when there is room and stays collapsed to its
		// icon until tapped; returning true makes the menu show.
		menu.add(StringRes.search).setIcon(android.R.drawable.ic_menu_search).setActionView(searchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}
}
