package com.welveto.preferences;

import android.app.AlertDialog;
import android.os.Bundle;

import com.welveto.StringRes;

/**
 * Talkback fix: opens the app details of the Google or Samsung speech engine. With extra
 * "disclaimer" it first explains why.
 */
public final class TalkbackFixPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.talkback_settings);
		findPreference("talkback_google").setOnPreferenceClickListener(new TalkbackFixClickListener(this));
		findPreference("talkback_samsung").setOnPreferenceClickListener(new SamsungTalkbackFixClickListener(this));
		if (getIntent().getBooleanExtra("disclaimer", false)) {
			final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
					.setMessage(StringRes.talkbackDisclaimer).create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
					new DismissDialogListener(this, dialog));
			dialog.show();
		}
	}
}
