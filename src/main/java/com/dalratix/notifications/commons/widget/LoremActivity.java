/*
 * Shows the word from the launching intent's WidgetProvider.EXTRA_WORD extra as a long toast, or a
 * fallback message when absent.
 */
package com.dalratix.notifications.commons.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class LoremActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String lorem = getIntent().getStringExtra(WidgetProvider.EXTRA_WORD);
		Toast.makeText(this,  ((lorem==null) ? "We did not get a word!" : lorem), Toast.LENGTH_LONG).show();
		// Closes at once; the activity exists only to raise the toast.
		finish();
	}
}
