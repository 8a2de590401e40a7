package com.welveto.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welveto.ui.LockscreenActivity;

/**
 * The HOME screen while the home helper is on (enabled at run time): HOME opens the chosen
 * launcher (homehelper_launcher), except while the lockscreen is up.
 */
public final class HomeEnablerActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String launcher = AppChecks.getSettingsPrefs(this).getString("homehelper_launcher", "");
		if (LockscreenActivity.getInstance() == null && launcher.length() > 0) {
			final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(launcher);
			startActivity(home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		finish();
	}
}
