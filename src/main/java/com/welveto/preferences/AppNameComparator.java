/*
 * Orders app entries case-insensitively by their first string, which is the app label, so "Camera"
 * sorts before "clock"; InstalledAppsLoader sorts with it.
 */
package com.welveto.preferences;

import com.welveto.model.StringPair;

import java.util.Comparator;

final class AppNameComparator implements Comparator<StringPair> {
		final InstalledAppsLoader loader;

		AppNameComparator(final InstalledAppsLoader loader) {
			this.loader = loader;
		}

		@Override
		public final int compare(final StringPair lhs, final StringPair rhs) {
			return lhs.getFirst().toLowerCase()
					.compareTo(rhs.getFirst().toLowerCase());
		}
}
