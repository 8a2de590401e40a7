/*
 * Starts LoremActivity with a word in the WidgetProvider.EXTRA_WORD extra and checks that the
 * activity toasts that same word; setup() runs it through create and resume before the toast is
 * read.
 */
package com.dalratix.notifications.commons.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoremActivityTest {
	@Test
	public void showsTheWordItIsStartedWith() {
		Robolectric.buildActivity(LoremActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoremActivity.class)
				.putExtra(WidgetProvider.EXTRA_WORD, "lorem")).setup();
		assertEquals("lorem", ShadowToast.getTextOfLatestToast());
	}
}
