/*
 * Loads app icons off the UI thread. For each pair, AppIcons resolves the package name and any
 * non-null icon is cached under it. The adapter is then redrawn so getView finds the cached icons.
 */
package com.welveto.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.welveto.device.AppIcons;
import com.welveto.model.StringPair;

final class IconLoadTask extends AsyncTask {
    final AppListAdapter adapter;

    IconLoadTask(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        for (StringPair info : (StringPair[]) params) {
            String packageName = info.getSecond();
            Drawable icon = AppIcons.getPackageIcon(this.adapter.context, packageName);
            // A null icon is not cached, so the next bind of that row starts another load.
            if (icon != null) {
                this.adapter.iconCache.put(info.getSecond(), icon);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object resultArgs) {
        this.adapter.notifyDataSetChanged();
    }
}
