package com.dalratix.notifications.commons.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageHelper {

	/**
	 * Returns the bitmap scaled (filtered) to width by height pixels.
	 */
	public static Drawable resizeImage(Bitmap bitmap, int width, int height) {
		return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
