/*
 * Builds the app list screen. onCreate sets the adapter, starts LoadAppsTask, launches
 * BackgroundService and opens the tutorial while the first-activation setting is on. Each onResume
 * checks whether the notification listener is enabled and makes rows selectable only then. The
 * package-visible fields let the task, adapter and dialog listeners share the app list, package
 * manager and progress view.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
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
import com.welveto.preferences.AboutActivity;
import com.welveto.preferences.AppSettings;
import com.welveto.preferences.SettingsPreferencesActivity;
import com.welveto.service.BackgroundService;
import com.welveto.utils.ServiceStateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the per-app list of monitored apps ("sms" and "missedcalls" first), with a
 * search, Settings and About in the options menu.
 */
public final class MonitoringListActivity extends ListActivity {
    Context context;
    PackageManager packageManager;
    /**
     * Being final, this list object is never replaced, so changes go into the same list.
     */
    final List<StringPair> apps = new ArrayList<StringPair>();
    AppListAdapter adapter;
    View progressView;
    String selectedPackage = "";
    boolean listenerEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.monitoring_list);
        this.context = this;
        this.packageManager = getPackageManager();
        this.progressView = findViewById(IdRes.progressView);
        this.adapter = new AppListAdapter(this, this.context);
        setListAdapter(this.adapter);
        new LoadAppsTask(this).execute();
        // Runs on every onCreate, so recreating the activity launches the service again.
        BackgroundService.launch(this);
        if (AppSettings.getFirstActivation(this.context)) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so turning the listener on in system settings and coming back
        // makes the rows selectable without a restart.
        this.listenerEnabled = ServiceStateUtils.isNotificationListenerEnabled(this.context);
        this.adapter.setSelectable(this.listenerEnabled);
        // Redraws the rows so the new selectable state shows at once.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new MonitoringSearchListener(this));
        // The search view collapses into the menu item and shows in the action bar when there is
        // room; its queries go to MonitoringSearchListener.
        menu.add(StringRes.search).setIcon(android.R.drawable.ic_menu_search).setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Settings and About carry their intent, so choosing them starts that activity with no
        // onOptionsItemSelected handling.
        menu.add(StringRes.settings_title).setIntent(new Intent(this, SettingsPreferencesActivity.class));
        menu.add(StringRes.about_title).setIntent(new Intent(this, AboutActivity.class));
        return true;
    }

    /** Tells that the notification listener is off and offers its system settings. */
    void showListenerDialog() {
        // The builder sets no buttons; all three are added on the built dialog: positive goes to
        // SettingsDialogListener, negative cancels and neutral goes to TalkbackFixDialogListener.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(StringRes.listener_title)
                .setMessage(StringRes.listener_message).create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringRes.listener_settings),
                new SettingsDialogListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new CancelDialogListener(this, dialog));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(StringRes.advanced_talkback),
                new TalkbackFixDialogListener(this, dialog));
        dialog.show();
    }
}
