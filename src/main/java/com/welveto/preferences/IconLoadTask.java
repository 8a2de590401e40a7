/*
 * Fills the BlackListAdapter's iconCache, keyed by package name, off the main thread. It then
 * calls notifyDataSetChanged in onPostExecute on the main thread, so the rows redraw with the
 * cached icons.
 */
package com.welveto.preferences;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.welveto.model.StringPair;
import com.welveto.device.AppIcons;

/**
 * Loads the package icons in the background and refreshes the adapter
 * afterwards.
 */
final class IconLoadTask extends AsyncTask {

    final BlackListAdapter adapter;

    IconLoadTask(final BlackListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // load the icons now
        for (final StringPair info : (StringPair[]) params) {
            // The caller must pass a StringPair array, or the cast throws. The second element of
            // each pair is the package name, used both to load the icon and as its cache key.
            String packageName = info.getSecond();
            Drawable icon = AppIcons.getPackageIcon(adapter.context, packageName);
            // Packages without an icon get no cache entry.
            if (icon != null) {
                adapter.iconCache.put(info.getSecond(), icon);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Object res) {
        adapter.notifyDataSetChanged();
    }
}
