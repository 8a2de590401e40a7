package com.welveto.utils;

import android.content.Context;

/**
 * Collection of resource value lookups to take a string value of a resource and
 * find its id
 */
public final class ResourceLookup {

	/**
	 * Find the id of a drawable resource by key
	 * 
	 * @param context
	 *            the caller's context
	 * @param resourceKey
	 *            the key to search for
	 * @return the drawable id or 0
	 */
	public static int getDrawableId(final Context context,
			final String resourceKey) {
		// This uses the fully qualified "package:drawable/key" form, so the type and package
		// arguments are null. It returns 0 when no resource matches.
		return context
				.getResources()
				.getIdentifier(
						new StringBuilder(context.getPackageName()).append(
								":drawable/").append(resourceKey).toString(),
						null, null);
	}

	/**
	 * Find the id of a color resource by key
	 * 
	 * @param context
	 *            the caller's context
	 * @param resourceKey
	 *            the key to search for
	 * @return the color id or 0
	 */
	public static int getColorId(final Context context,
			final String resourceKey) {
		// This takes the same qualified-name approach as getDrawableId, and also returns 0 when
		// nothing matches.
		return context
				.getResources()
				.getIdentifier(
						new StringBuilder(context.getPackageName()).append(
								":color/").append(resourceKey).toString(),
						null, null);
	}

	/**
	 * Find the id of a string resource by key
	 * 
	 * @param context
	 *            the caller's context
	 * @param resourceKey
	 *            the key to search for
	 * @return the string id or 0
	 */
	public static int getStringId(final Context context,
			final String resourceKey) {
		// Passes type and package separately, which gives the same result as "package:string/key".
		// It returns 0 when the key is missing.
		return context.getResources().getIdentifier(resourceKey, "string",
				context.getPackageName());
	}

}
