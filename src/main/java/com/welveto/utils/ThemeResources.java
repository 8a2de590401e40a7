package com.welveto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.welveto.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Themes: the built-in ones are plain names ("nexus"), an installed theme is the package name of an
 * app that answers THEME_ACTION and holds drawable/preview and string/developer.
 */
public final class ThemeResources {

	public static final String THEME_ACTION = "com.welveto.THEME";

	private ThemeResources() {
	}

	public static boolean isExternalTheme(final Context context, final String theme) {
		try {
			context.getPackageManager().getPackageInfo(theme, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The theme package's context, or null when it cannot be opened. */
	public static Context getThemeContext(final Context context, final String theme) {
		try {
			return context.createPackageContext(theme, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static Drawable getPreviewDrawable(final Context context, final Context themeContext, final String theme) {
		final int id = themeContext.getResources().getIdentifier(theme + ":drawable/preview", null, null);
		return id != 0 ? themeContext.getResources().getDrawable(id) : null;
	}

	/** The developer a theme package names, or this app's developer for a built-in theme. */
	public static String getDeveloperName(final Context context, final String theme) {
		final Context themeContext = isExternalTheme(context, theme) ? getThemeContext(context, theme) : null;
		if (themeContext != null) {
			final int id = themeContext.getResources().getIdentifier(theme + ":string/developer", null, null);
			if (id != 0) {
				return themeContext.getString(id);
			}
		}
		return context.getString(StringRes.app_pro_google_dev);
	}

	/** Package names of the installed theme apps. */
	public static List<String> getInstalledThemes(final Context context) {
		final List<String> themes = new ArrayList<String>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(THEME_ACTION), 0)) {
			themes.add(info.activityInfo.packageName);
		}
		return themes;
	}

	public static String getThemeName(final Context context, final String theme) {
		try {
			final PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(theme, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return theme;
		}
	}
}
