package com.welveto.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welveto.model.StringPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shortcut panel's list (layout fragment_blank): every app with a launcher entry, by label. A
 * tap unlocks and then starts the app (AppLaunchItemClickListener).
 */
public class AppLaunchActivity extends ListView {
    Context context;
    PackageManager packageManager;
    /**
     * StringPair label/package, in list order.
     */
    List apps = new ArrayList();

    public AppLaunchActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.packageManager = context.getPackageManager();
        List<ResolveInfo> launchables = this.packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(launchables, new ResolveInfo.DisplayNameComparator(this.packageManager));
        List<String> labels = new ArrayList<String>();
        for (ResolveInfo info : launchables) {
            String label = info.loadLabel(this.packageManager).toString();
            this.apps.add(new StringPair(label, info.activityInfo.packageName));
            labels.add(label);
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(new AppLaunchItemClickListener(this));
    }

    /**
     * Hides the list while the lockscreen goes.
     */
    final void close() {
        setVisibility(View.INVISIBLE);
    }
}
