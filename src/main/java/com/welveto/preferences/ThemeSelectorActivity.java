/*
 * Reads the intent extras into fields, then fills the parallel themes and labels lists from array
 * resources and, outside lockscreen keys, from installed themes. It then hands itself to
 * ThemePagerAdapter and ThemeSelectorPageListener, which read those fields. Index i of themes
 * always pairs with index i of labels.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.ThemeResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages through theme previews; the select button stores the theme of the page in the setting
 * (extra "setting") or, with extra "package", in that app's monitor ("default" = the global one).
 */
public final class ThemeSelectorActivity extends Activity {
	Context context;
	String monitorKey;
	String prefKey;
	String notificationType;
	String layoutPosition;
	final List<String> themes = new ArrayList<String>();
	final List<String> labels = new ArrayList<String>();
	int themeCount;
	int selectedIndex;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.theme_selector);
		this.context = this;
		final Intent intent = getIntent();
		this.monitorKey = intent.getStringExtra("package");
		// Without a setting extra, the notification theme key is assumed.
		this.prefKey = intent.hasExtra("setting") ? intent.getStringExtra("setting") : "notification_theme";
		this.notificationType = intent.hasExtra("type") ? intent.getStringExtra("type") : "";
		this.layoutPosition = AppSettings.getNotificationPosition(this);
		if (intent.hasExtra("title")) {
			setTitle(intent.getStringExtra("title"));
		}

		// lockscreen_theme comes without arrays; a theme array without names labels with the values
		final boolean lockscreen = "lockscreen_theme".equals(this.prefKey);
		// Example: with theme_resource but no theme_names_resource, namesRes equals themeRes, so
		// each label is the theme value itself.
		final int themeRes = intent.getIntExtra("theme_resource", lockscreen ? ArrayRes.lockscreenThemes : ArrayRes.themes);
		final int namesRes = intent.getIntExtra("theme_names_resource", intent.hasExtra("theme_resource") ? themeRes
				: lockscreen ? ArrayRes.lockscreenThemeNames : ArrayRes.themeNames);
		// An entry for a specific app gets a leading "default" theme with an empty label. Both
		// lists grow by one, so they stay aligned.
		if (this.monitorKey != null && !"".equals(this.monitorKey)) {
			this.themes.add("default");
			this.labels.add("");
		}
		this.themes.addAll(Arrays.asList(getResources().getStringArray(themeRes)));
		this.labels.addAll(Arrays.asList(getResources().getStringArray(namesRes)));
		// Installed theme packages are offered only for non-lockscreen keys.
		if (!this.prefKey.startsWith("lockscreen_")) {
			for (String theme : ThemeResources.getInstalledThemes(this)) {
				this.themes.add(theme);
				this.labels.add(ThemeResources.getThemeName(this, theme));
			}
		}
		// Counted after all additions. Example: 5 array themes plus "default" plus 2 installed
		// gives 8.
		this.themeCount = this.themes.size();

		final JazzyViewPager pager = (JazzyViewPager) findViewById(IdRes.theme_pager);
		final ThemePagerAdapter adapter = new ThemePagerAdapter(this);
		adapter.setPager(pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ThemeSelectorPageListener(this));

		if (intent.getBooleanExtra("storelink", false)) {
			final View more = findViewById(IdRes.theme_more);
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(new StoreLinkClickListener(this));
		}
	}
}
