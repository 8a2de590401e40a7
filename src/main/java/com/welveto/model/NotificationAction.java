package com.welveto.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/*
 * Action attached to a notification.
 * 	> icon:   Icon of the action
 *  > title:  Title of the action
 *  > intent: Intent of the action
 *  > bitmap: Bitmap of the action
 */
public final class NotificationAction {
	private Bitmap bitmap;
	private CharSequence title;
	private PendingIntent intent;
	private int icon;
	
	public final int getIcon() {
		return icon;
	}
	
	public final void setIcon(final int icon) {
		this.icon = icon;
	}
	
	public final void setIntent(final PendingIntent intent) {
		this.intent = intent;
	}
	
	public final void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public final void setTitle(final CharSequence title) {
		this.title = title;
	}
	
	public final CharSequence getTitle() {
		return title;
	}
	
	public final PendingIntent getIntent() {
		return intent;
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
}
