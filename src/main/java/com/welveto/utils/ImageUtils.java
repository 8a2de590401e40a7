/*
 * Resolves the pictures shown for a notification. getLargeIconDrawable tries several sources in
 * turn: the contact photo, the notification's own large icon, the posting app's icon, then the
 * system default. Its level tells a real picture (1) from an app icon (0). getIconDrawable finds
 * the small-icon resource id in the posting app's resources. Both pass their result through
 * toBitmapDrawable, which rasterises any drawable that is not already a bitmap.
 */
package com.welveto.utils;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.ContactsContract;

import com.welveto.api.ApiNotification;
import com.welveto.device.AppIcons;
import com.welveto.model.BaseNotification;
import com.welveto.model.ContactUriSource;
import com.welveto.model.SmsNotification;
import com.welveto.model.SystemNotification;
import com.welveto.sms.ContactLookup;

import java.io.InputStream;

/**
 * Icons of a notification, loaded off the UI thread by the banner renderer.
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * The contact picture (when asked for) or the notification's large icon, at level 1; otherwise
	 * the posting app's icon at level 0. Never null.
	 */
	public static BitmapDrawable getLargeIconDrawable(final Context context, final BaseNotification notification,
			final boolean useContactPicture) {
		// The contact photo is looked up only when asked for. A null result falls through to the
		// notification's own icon.
		Bitmap large = useContactPicture ? getContactPicture(context, notification) : null;
		if (large == null && notification.isSystem()) {
			final Notification n = ((SystemNotification) notification).getNotification();
			if (n != null) {
				large = n.largeIcon;
				// from API 23 a posted notification carries its large icon only as an Icon
				if (large == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && n.getLargeIcon() != null) {
					large = toBitmapDrawable(context, n.getLargeIcon().loadDrawable(context)).getBitmap();
				}
			}
		}
		if (large != null) {
			final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), large);
			// Level 1 tells callers that this is a real picture rather than an app icon.
			drawable.setLevel(1);
			return drawable;
		}
		// A null key leaves only the system default icon, for example an API notification without
		// a package.
		final String packageName = MonitorStore.getKey(notification);
		Drawable icon = packageName == null ? null : AppIcons.getPackageIcon(context, packageName);
		if (icon == null) {
			icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		}
		return toBitmapDrawable(context, icon);
	}

	/** The notification's small icon from the posting app's resources, or null. */
	public static BitmapDrawable getIconDrawable(final Context context, final BaseNotification notification) {
		// A resource id of 0 means no icon, so null is returned.
		int icon = 0;
		if (notification.isSystem() && ((SystemNotification) notification).getNotification() != null) {
			icon = ((SystemNotification) notification).getNotification().icon;
		} else if (notification.isApi()) {
			icon = ((ApiNotification) notification).getIcon();
		}
		if (icon == 0) {
			return null;
		}
		try {
			// an API notification without a package (the lockscreen's hint card) is the app's own
			final String packageName = MonitorStore.getKey(notification);
			// The id belongs to the posting app, so it is resolved in that package's resources. If
			// that app is gone, the lookup throws, and the catch returns null.
			return toBitmapDrawable(context, (packageName == null ? context.getResources()
					: context.getPackageManager().getResourcesForApplication(packageName)).getDrawable(icon));
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap getContactPicture(final Context context, final BaseNotification notification) {
		long id = 0;
		// Local notifications are matched to a contact by their source. SMS ones already carry a
		// contact.
		if (notification.isLocal()) {
			id = ContactLookup.findContactId(context, ((ContactUriSource) notification).getSource());
		} else if (notification.isSms() && ((SmsNotification) notification).getContact() != null) {
			id = ((SmsNotification) notification).getContact().getId();
		}
		// Zero or a negative id means no contact was found.
		if (id <= 0) {
			return null;
		}
		try {
			final InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
			// A contact without a photo gives a null stream.
			if (in == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws. An undecodable photo yields null
				// from decodeStream.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static BitmapDrawable toBitmapDrawable(final Context context, final Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A new wrapper around the same bitmap, so setting the level on the result does not
			// touch the source drawable.
			return new BitmapDrawable(context.getResources(), ((BitmapDrawable) drawable).getBitmap());
		}
		// Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1. Such
		// a drawable becomes a 1×1 bitmap instead of throwing.
		final Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
