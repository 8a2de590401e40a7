/*
 * Builds the monitoring list in the background. Each installed app whose package name is not in
 * monitorBlacklist is grouped by its stored enabled flag. Items reach activity.apps and the
 * adapter in a fixed order: sms and missedcalls, then enabled apps, then disabled apps, each app
 * group sorted by label. Each item is sent through publishProgress, so rows appear one by one.
 * When done, the loading views are hidden and click handling and the context menu are set up.
 */
package com.welveto.ui;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.StringRes;
import com.welveto.model.NotificationSettings;
import com.welveto.model.StringPair;
import com.welveto.utils.MonitorStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadAppsTask extends AsyncTask {
    final MonitoringListActivity activity;

    LoadAppsTask(MonitoringListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String[] blackList = this.activity.context.getResources().getStringArray(ArrayRes.monitorBlacklist);
        // Flag 0 asks for every installed application with no extra metadata.
        List<ApplicationInfo> packages = this.activity.packageManager.getInstalledApplications(0);
        List<StringPair> defaultList = new ArrayList();
        List<StringPair> enabledList = new ArrayList();
        List<StringPair> disabledList = new ArrayList();
        // The two built-in entries use the fixed keys "sms" and "missedcalls" in place of package
        // names; the adapter and click listener check these same strings.
        defaultList.add(new StringPair(this.activity.context.getString(StringRes.smsLabel), "sms"));
        defaultList.add(new StringPair(this.activity.context.getString(StringRes.missedCallsLabel), "missedcalls"));
        for (ApplicationInfo appInfo : packages) {
            // A linear scan of the blacklist; the first exact match on the package name excludes
            // the app.
            boolean mayAdd = true;
            int length = blackList.length;
            int i = 0;
            while (i < length) {
                if (blackList[i].equals(appInfo.packageName.toString())) {
                    mayAdd = false;
                    break;
                }
                i++;
            }
            if (mayAdd) {
                // The settings are read once here to choose the app's group, and the group stays
                // fixed until the task runs again.
                NotificationSettings settings = MonitorStore.loadMonitor(this.activity.context,
                        appInfo.packageName.toString());
                StringPair packageNameLabel = new StringPair(appInfo.loadLabel(this.activity.packageManager).toString(),
                        appInfo.packageName.toString());
                if (settings.isEnabled()) {
                    enabledList.add(packageNameLabel);
                } else {
                    disabledList.add(packageNameLabel);
                }
            }
        }
        Collections.sort(enabledList, new AppLabelOrderComparator(this));
        Collections.sort(disabledList, new DisabledAppLabelComparator(this));
        // Fresh copies of the pairs are added, so the temporary sorted lists share no objects with
        // activity.apps.
        for (StringPair pair : defaultList) {
            StringPair sp = new StringPair();
            sp.setFirst(pair.getFirst());
            sp.setSecond(pair.getSecond());
            // activity.apps is filled on the worker thread, while the adapter receives the same
            // pair object later on the UI thread in onProgressUpdate.
            this.activity.apps.add(sp);
            publishProgress(new StringPair[]{sp});
        }
        for (StringPair pair : enabledList) {
            StringPair sp = new StringPair();
            sp.setFirst(pair.getFirst());
            sp.setSecond(pair.getSecond());
            this.activity.apps.add(sp);
            publishProgress(new StringPair[]{sp});
        }
        for (StringPair pair : disabledList) {
            StringPair sp = new StringPair();
            sp.setFirst(pair.getFirst());
            sp.setSecond(pair.getSecond());
            this.activity.apps.add(sp);
            publishProgress(new StringPair[]{sp});
        }
        return Boolean.valueOf(true);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
        // Runs on the UI thread; each call adds one pair to both adapter lists and redraws.
        this.activity.adapter.addItem(((StringPair[]) progress)[0]);
    }

    @Override
    protected final void onPostExecute(Object resultArgs) {
        this.activity.findViewById(IdRes.loadingView).setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.GONE);
        // Clears any earlier selection before the list becomes tappable.
        this.activity.selectedPackage = "";
        ListView list = this.activity.getListView();
        // The item click listener is installed only after every item has been added.
        list.setOnItemClickListener(new AppListItemClickListener(this));
        this.activity.registerForContextMenu(list);
        this.activity.adapter.notifyDataSetChanged();
    }
}
