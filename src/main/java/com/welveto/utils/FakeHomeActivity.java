package com.welveto.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * A HOME screen enabled for a moment so that the system asks again for the default HOME app.
 */
public final class FakeHomeActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
