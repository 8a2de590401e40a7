/*
 * Carries one notification row's icon views and loaded drawables between the renderer and
 * ImageLoadTask. The views and the notification must be set before an ImageLoadTask runs on the
 * holder. The task's background step reads the notification and fills the two drawables, and its
 * main-thread step reads them back to update the views.
 */
package com.welveto.service;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welveto.model.BaseNotification;

final class NotificationViewHolder {

    final NotificationRenderer owner;
    private BaseNotification notification;
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    private ImageView primaryLargeIcon;
    private ImageView secondaryLargeIcon;
    /**
     * Filled off the main thread by ImageLoadTask; its drawable level decides which views show it.
     */
    private BitmapDrawable primaryBitmap;
    /**
     * Holds the small-icon drawable; when it is null, the secondary large view is hidden.
     */
    private BitmapDrawable secondaryBitmap;

    NotificationViewHolder(final NotificationRenderer renderer) {
        owner = renderer;
    }

    public final ImageView getPrimaryLargeIcon() {
        return primaryLargeIcon;
    }

    public final void setPrimaryBitmap(final BitmapDrawable bitmapDrawable) {
        primaryBitmap = bitmapDrawable;
    }

    public final void setPrimaryLargeIcon(final ImageView icon) {
        primaryLargeIcon = icon;
    }

    public final void setNotification(final BaseNotification notification) {
        this.notification = notification;
    }

    public final ImageView getSecondaryIcon() {
        return secondaryIcon;
    }

    public final void setSecondaryBitmap(final BitmapDrawable bitmapDrawable) {
        secondaryBitmap = bitmapDrawable;
    }

    public final void setSecondaryIcon(final ImageView icon) {
        secondaryIcon = icon;
    }

    public final BitmapDrawable getPrimaryBitmap() {
        return primaryBitmap;
    }

    public final void setPrimaryIcon(final ImageView icon) {
        primaryIcon = icon;
    }

    public final BitmapDrawable getSecondaryBitmap() {
        return secondaryBitmap;
    }

    public final void setSecondaryLargeIcon(final ImageView icon) {
        secondaryLargeIcon = icon;
    }

    public final BaseNotification getNotification() {
        return notification;
    }

    public final ImageView getPrimaryIcon() {
        return primaryIcon;
    }

    public final ImageView getSecondaryLargeIcon() {
        return secondaryLargeIcon;
    }
}
