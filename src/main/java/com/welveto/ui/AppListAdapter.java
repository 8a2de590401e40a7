/*
 * Backs the monitoring list with two lists of label/package pairs: allItems holds everything
 * added, and items holds the subset that matches the current search. Each row is bound to the
 * app's stored monitor settings. Icons load lazily into a cache that IconLoadTask fills, and each
 * row's checkbox writes back through AppCheckChangeListener. Rows are enabled when selectable is
 * set, and the sms and missedcalls rows are enabled regardless.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.NotificationSettings;
import com.welveto.model.StringPair;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.ServiceStateUtils;

import java.util.ArrayList;
import java.util.List;

final class AppListAdapter extends BaseAdapter {
    /**
     * The filtered list the ListView shows; every filter call replaces it with a new list.
     */
    private List items;
    private LayoutInflater inflater;
    Context context;
    /**
     * Set at construction from the notification listener state and changed only through
     * setSelectable.
     */
    private boolean selectable = false;
    com.welveto.utils.DrawableCache iconCache;
    /**
     * Every item added, in insertion order; filter rebuilds items from this list.
     */
    private List allItems;
    private int defaultIcon;
    final MonitoringListActivity activity;

    public AppListAdapter(MonitoringListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList();
        this.allItems = new ArrayList();
        if (ServiceStateUtils.isNotificationListenerEnabled(this.context)) {
            this.selectable = true;
        }
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultIcon = android.R.drawable.sym_def_app_icon;
        this.iconCache = new com.welveto.utils.DrawableCache();
    }

    public final com.welveto.utils.DrawableCache getIconCache() {
        return this.iconCache;
    }

    /**
     * The item goes into both lists, so an item added while a search is active shows even when it
     * does not match, until the next filter call.
     */
    public final void addItem(StringPair sp) {
        this.items.add(sp);
        this.allItems.add(sp);
        notifyDataSetChanged();
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Rebuilds items from allItems. For a non-empty query it drops each pair whose trimmed,
     * lowercased label does not contain the trimmed, lowercased query, so " Mail" keeps "Gmail". A
     * query of only spaces trims to "", which every label contains, so every item is kept.
     */
    public final void filter(String query) {
        List<StringPair> toRemove = new ArrayList();
        if (query.equals("")) {
            this.items = new ArrayList();
            if (this.allItems != null) {
                this.items.addAll(this.allItems);
            }
        } else {
            this.items = new ArrayList();
            if (this.allItems != null) {
                this.items.addAll(this.allItems);
            }
            for (StringPair sps : (List<StringPair>) this.items) {
                if (!sps.getFirst().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                    toRemove.add(sps);
                }
            }
            // Removal happens after the scan, because removing inside the for-each over items
            // would throw ConcurrentModificationException.
            for (StringPair sps : toRemove) {
                this.items.remove(sps);
            }
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The ID is the position in the filtered list, so the same app gets a different ID as the
     * filter changes.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View holder = view;
        // A recycled row view is reused; a new one is inflated only when none is passed in.
        if (view == null) {
            holder = this.inflater.inflate(LayoutRes.monitoringListItem, null);
        }
        StringPair sp = (StringPair) this.items.get(position);
        TextView appName = (TextView) holder.findViewById(IdRes.appName);
        TextView appSettings = (TextView) holder.findViewById(IdRes.appSettings);
        ImageView appIcon = (ImageView) holder.findViewById(IdRes.appIcon);
        CheckBox appCheck = (CheckBox) holder.findViewById(IdRes.appCheck);
        appName.setText(sp.getFirst());
        // The icon cache is keyed by package name. On a miss, a background load starts for this
        // one pair and the default app icon is shown until that task's notifyDataSetChanged
        // redraws the row.
        Drawable icon = this.iconCache.get(sp.getSecond());
        if (icon == null) {
            new IconLoadTask(this).execute(new StringPair[]{sp});
            appIcon.setImageResource(this.defaultIcon);
        } else {
            appIcon.setImageDrawable(icon);
        }
        NotificationSettings appNotSettings = MonitorStore.loadMonitor(this.context, sp.getSecond());
        if (appNotSettings.isEnabled()) {
            appCheck.setChecked(true);
            // When this check holds, the stored group value is mapped to its display label. The
            // two arrays are parallel, so the entry at the index of the matching value is used;
            // with no match the label stays empty.
            if (AppChecks.isIphoneNotifications(this.context)) {
                appSettings.setVisibility(View.VISIBLE);
                String[] monitorGroupEntryVal = this.context.getResources().getStringArray(ArrayRes.monitorGroupEntryValues);
                String[] monitorGroupEntries = this.context.getResources().getStringArray(ArrayRes.monitorGroupEntries);
                String groupLabel = "";
                for (int x = 0; x < monitorGroupEntryVal.length; x++) {
                    if (monitorGroupEntryVal[x].equals(appNotSettings.getGroup())) {
                        groupLabel = monitorGroupEntries[x];
                    }
                }
                appSettings.setText(groupLabel);
            } else {
                appSettings.setText("");
                appSettings.setVisibility(View.GONE);
            }
        } else {
            appCheck.setChecked(false);
            appSettings.setText("");
            appSettings.setVisibility(View.GONE);
        }
        // The sms and missedcalls rows stay usable even when the others are disabled.
        if (this.selectable || sp.getSecond().equals("sms") || sp.getSecond().equals("missedcalls")) {
            holder.setEnabled(true);
            appIcon.setEnabled(true);
            appName.setEnabled(true);
            appCheck.setEnabled(true);
        } else {
            holder.setEnabled(false);
            appIcon.setEnabled(false);
            appName.setEnabled(false);
            appCheck.setEnabled(false);
        }
        // A new listener is attached on every bind, because a recycled view would otherwise keep
        // the previous row's pair.
        appCheck.setOnClickListener(new AppCheckChangeListener(this, sp, appCheck));
        return holder;
    }
}
