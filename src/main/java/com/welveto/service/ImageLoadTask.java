/*
 * Loads a notification's two icons off the main thread, then shows them in the holder's image
 * views. doInBackground fills the holder's primary and secondary drawables through ImageUtils,
 * honouring the contact-picture setting, and returns that same holder. onPostExecute then runs on
 * the main thread and chooses which views to show.
 */
package com.welveto.service;

import android.os.AsyncTask;
import android.view.View;

import com.welveto.preferences.AppSettings;
import com.welveto.utils.ImageUtils;

final class ImageLoadTask extends AsyncTask {
    final NotificationRenderer owner;

    ImageLoadTask(final NotificationRenderer renderer) {
        super();
        owner = renderer;
    }

    @Override
    protected final Object doInBackground(final Object... holders) {
        // Exactly one holder is expected. The raw execute() passes an Object[], so the element is
        // cast, not the array.
        final NotificationViewHolder vh = (NotificationViewHolder) holders[0];
        final boolean picture = AppSettings.getContactPicture(owner.context);

        vh.setPrimaryBitmap(ImageUtils.getLargeIconDrawable(
                owner.context,
                vh.getNotification(),
                picture));

        vh.setSecondaryBitmap(ImageUtils.getIconDrawable(
                owner.context,
                vh.getNotification()));

        return vh;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final NotificationViewHolder vh = (NotificationViewHolder) result;

        if (!AppSettings.getNotificationHideIcon(
                owner.context)) {
            // A primary drawable at level 1 goes into the primary views, and the secondary icon is
            // hidden. Any other level shows the drawable in the secondary icon and hides both
            // primary views. The whole block is skipped when icons are hidden by setting.
            if (vh.getPrimaryBitmap()
                    .getLevel() == 1) {
                vh.getPrimaryIcon()
                        .setVisibility(View.VISIBLE);
                vh.getPrimaryLargeIcon()
                        .setVisibility(View.VISIBLE);
                vh.getPrimaryIcon()
                        .setImageDrawable(
                                vh.getPrimaryBitmap());
                vh.getSecondaryIcon().setVisibility(View.GONE);
            } else {
                vh.getPrimaryLargeIcon()
                        .setVisibility(View.GONE);
                vh.getSecondaryIcon().setVisibility(View.VISIBLE);
                vh.getSecondaryIcon().setImageDrawable(
                        vh.getPrimaryBitmap());
                vh.getPrimaryIcon()
                        .setVisibility(View.GONE);
            }
        }

        if (!AppSettings.getHideSmallIcon(owner.context)) {
            // With no small-icon drawable, the secondary large view is hidden rather than left
            // empty.
            if (vh.getSecondaryBitmap() != null) {
                vh.getSecondaryLargeIcon()
                        .setImageDrawable(
                                vh.getSecondaryBitmap());
            } else {
                vh.getSecondaryLargeIcon().setVisibility(View.GONE);
            }
        }

        super.onPostExecute(vh);
    }
}
