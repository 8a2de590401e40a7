package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welveto.utils.AppChecks;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lockscreen: theme, clock and slider (theme selector), timeout, handle, animation, time format,
 * switches, preview, system password, home helper, icons and a wallpaper of one's own.
 */
public final class LockscreenPreferencesActivity extends CustomPreferenceActivity {
	static final int PICK_WALLPAPER = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.lockscreen_settings);
		final boolean disabled = AppChecks.isSettingDisabled(this);
		findPreference("lockscreen_theme").setOnPreferenceClickListener(new OpenLockscreenThemeClickListener(this));
		findPreference("lockscreen_clock").setOnPreferenceClickListener(new OpenClockThemeClickListener(this));
		findPreference("lockscreen_slider").setOnPreferenceClickListener(new OpenSliderThemeClickListener(this));
		findPreference("lockscreen_preview").setOnPreferenceClickListener(new OpenLockscreenClickListener(this));
		findPreference("lockscreen_password").setOnPreferenceClickListener(new SetPasswordClickListener(this));
		findPreference("lockscreen_homehelper").setOnPreferenceClickListener(new OpenHomeHelperClickListener(this));
		findPreference("lockscreen_icons").setOnPreferenceClickListener(new OpenLockscreenIconsClickListener(this));
		findPreference("lockscreen_wallpaper").setOnPreferenceClickListener(new LockscreenActionClickListener(this));
		setupIntList("lockscreen_timeout2", 15001);
		setupStringList("lockscreen_lefthandle");
		setupStringList("lockscreen_unlockanimation");
		setupStringList("lockscreen_timeformat");
		setupBoolean("lockscreen_haptic", true);
		setupBoolean("lockscreen_autoclear", false);
		setupBoolean("lockscreen_dim", !disabled);
		setupBoolean("lockscreen_blockvolume", true);
		setupBoolean("lockscreen_nextalarm", !disabled);
		setupBoolean("lockscreen_hidestatusbar", !disabled);
		setupBoolean("lockscreen_enableshortcutpanel", false);
		setupBoolean("lockscreen_enablewidgetpanel", false);
		setupBoolean("lockscreen_alternatewallpaper", false);
		if (AppChecks.isIlock(this)) {
			// iLock always uses its own theme, clock and slider
			remove("lockscreen_theme", "lockscreen_clock", "lockscreen_slider");
		}
		if (!AppChecks.isLockerPro(this)) {
			remove("lockscreen_homehelper", "lockscreen_icons");
		}
	}

	/** Lets the user pick an image; onActivityResult keeps it as the lockscreen wallpaper. */
	void pickWallpaper() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_WALLPAPER);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_WALLPAPER && resultCode == RESULT_OK && data != null) {
			saveWallpaper(data.getData());
		}
	}

	/** Copies the image to the file LockscreenActivity reads and turns the own wallpaper on. */
	void saveWallpaper(final Uri image) {
		try {
			final InputStream in = getContentResolver().openInputStream(image);
			final OutputStream out = new FileOutputStream(getFilesDir().getPath() + "/customlockscreen.png");
			try {
				final byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			AppSettings.setBooleanPreference(this, "lockscreen_alternatewallpaper", true);
			setupBoolean("lockscreen_alternatewallpaper", true);
		} catch (IOException e) {
			// an unreadable image leaves the wallpaper as it was
		}
	}
}
