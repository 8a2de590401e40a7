/*
 * Builds one pager page per theme in the selector, each with a preview image, a title, a developer
 * line and a select button. Page count, theme ids, labels, layout position and the preference key
 * all come from the activity. External themes take their preview from the theme's own context
 * through ThemeResources, and built-in ones resolve a drawable by name. setPager must run before
 * the first page is built, because instantiateItem registers every page with that pager.
 */
package com.welveto.preferences;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.utils.AppChecks;
import com.welveto.utils.ThemeResources;

final class ThemePagerAdapter extends PagerAdapter {
	final ThemeSelectorActivity activity;

	/**
	 * The JazzyViewPager that pages are registered with; it stays null until setPager is called.
	 */
	private JazzyViewPager pager;

	ThemePagerAdapter(final ThemeSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		// Each page object is its own view, because instantiateItem returns the same view it adds
		// to the container.
		return view == object;
	}

	@Override
	public final int getCount() {
		return activity.themeCount;
	}

	@Override
	public final void destroyItem(final View pager, final int position, final Object object) {
		((ViewPager) pager).removeView((View) object);
	}

	@Override
	public final int getItemPosition(final Object object) {
		// POSITION_NONE tells the pager that no existing page keeps its place, so every page is
		// destroyed and rebuilt whenever the data set changes.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(final View pager, final int position) {

		TextView title;
		final RelativeLayout view = (RelativeLayout) activity
				.getLayoutInflater().inflate(LayoutRes.theme_page, null);

		final ImageView themePreview = (ImageView) view
				.findViewById(IdRes.theme_preview);

		// A "bottom" layout puts the text in the bottom title view and any other value uses the
		// top one; only the chosen view gets the text and is made visible.
		if (activity.layoutPosition.equals("bottom")) {
			title = (TextView) view.findViewById(IdRes.theme_title_bottom);
		} else {
			title = (TextView) view.findViewById(IdRes.theme_title);
		}
		title.setVisibility(View.VISIBLE);
		final TextView developer = (TextView) view
				.findViewById(IdRes.theme_developer);

		// The "default" entry previews the currently set theme
		if (activity.themes.get(position).equals("default")) {
			// Theme preview
			if (AppChecks.isIphoneNotifications(activity.context)) {
				// In this mode the default page previews the stored banner theme or alert theme,
				// depending on notificationType; any other type leaves the preview empty.
				final String bannerTheme = AppSettings
						.getNotificationBannerTheme(activity.context);
				final String alertTheme = AppSettings
						.getNotificationAlertTheme(activity.context);
				if (activity.notificationType.equals("banner")) {
					// A banner theme named, for example, "classic" resolves to the drawable
					// "notification_theme_classic" in this app's package.
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/notification_theme_"
													+ bannerTheme,
											null, null));
				} else if (activity.notificationType.equals("alert")) {
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/notification_theme_"
													+ alertTheme, null, null));
				}
			} else {
				// Outside that mode the current theme is the one stored under prefKey, and "nexus"
				// is used when nothing is stored.
				final String theme = AppChecks.getSettingsPrefs(activity.context)
						.getString(activity.prefKey, "nexus");
				if (ThemeResources.isExternalTheme(activity.context, theme)) {
					final Context themeContext = ThemeResources.getThemeContext(
							activity.context, theme);
					// If the external theme's context can't be obtained, the preview stays empty.
					if (themeContext != null) {
						themePreview.setImageDrawable(ThemeResources
								.getPreviewDrawable(activity.context,
										themeContext, theme));
					}
				} else if (AppChecks.isIphoneNotifications(activity.context)) {
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/notification_theme_"
													+ theme, null, null));
				} else {
					// Built-in themes resolve a drawable named prefKey, an underscore and the
					// theme name, so a key "k" with theme "nexus" gives "k_nexus".
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/"
													+ activity.prefKey
													+ "_" + theme, null, null));
				}
			}
			// Theme title
			title.setText(activity.context.getString(StringRes.theme_current));
		} else {
			// Check if theme is an external theme
			if (ThemeResources.isExternalTheme(activity.context,
					activity.themes.get(position))) {
				// Get external context of the theme
				final Context themeContext = ThemeResources.getThemeContext(
						activity.context, activity.themes.get(position));
				// With no context for the external theme, this page's preview stays empty.
				if (themeContext != null) {
					// Set preview drawable
					themePreview.setImageDrawable(ThemeResources
							.getPreviewDrawable(activity.context,
									themeContext, activity.themes.get(position)));
				}
			} else {
				// Theme preview
				if (AppChecks.isIphoneNotifications(activity.context)) {
					// Built-in preview names follow the same rules as the default page:
					// "notification_theme_" plus the id in this mode, prefKey plus "_" plus the id
					// otherwise.
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/notification_theme_"
													+ activity.themes.get(position),
											null, null));
				} else {
					themePreview
							.setImageResource(activity.context
									.getResources()
									.getIdentifier(
											activity.context.getPackageName()
													+ ":drawable/"
													+ activity.prefKey
													+ "_"
													+ activity.themes.get(position),
											null, null));
				}
			}
			// Theme title
			title.setText(activity.labels.get(position));
			// Theme developer
			developer.setText(activity.context.getString(StringRes.theme_developer_prefix)
					+ " "
					+ ThemeResources.getDeveloperName(activity.context,
							activity.themes.get(position)));
		}

		// Select button stores the chosen theme and closes the selector
		final ImageView selectButton = (ImageView) view
				.findViewById(IdRes.theme_select);
		// The listener reads the activity's selectedIndex when clicked, not this page's position,
		// so it stores whichever page is selected at that moment.
		selectButton.setOnClickListener(new ThemeSelectClickListener(this));

		// The field here is the JazzyViewPager, while the parameter on the next line is the
		// container view; registering lets the pager look this page up by position.
		this.pager.setObjectForPosition(view, position);
		((ViewPager) pager).addView(view);

		return view;
	}

	/**
	 * Must be called before the pager asks for its first page, or instantiateItem fails on the
	 * null field.
	 */
	public final void setPager(final JazzyViewPager pager) {
		this.pager = pager;
	}

}
