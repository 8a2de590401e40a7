/*
 * Under the "popupnotifier" flavour, sends the notification broadcast with title, subtitle and
 * package extras, then checks that it starts PopupActivity with a card showing the title. tearDown
 * destroys the popup if one was built and clears the NotificationCenter singleton, so no state
 * reaches later tests.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.ui.PopupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The popup flavour shows every notification as a popup card, with its actions arrow. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("popupnotifier")
public class PopupNotifierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PopupActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        NotificationCenter.instance = null;
    }

    @Test
    public void apiNotificationBecomesAPopupCard() {
        // The singleton is cleared here as well, so handling the broadcast builds a fresh center.
        NotificationCenter.instance = null;
        app.sendBroadcast(new Intent("com.welveto.NOTIFICATION").putExtra("title", "Mail").putExtra("subtitle", "text")
                .putExtra("package", "com.example.mail"));
        // The receiver runs only when the main looper idles, so the started activity is read
        // afterwards.
        shadowOf(app.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        // The popup is built from the captured intent, so its extras reach the new activity.
        controller = Robolectric.buildActivity(PopupActivity.class, intent).setup();
        assertEquals("Mail", ((TextView) controller.get().findViewById(IdRes.title)).getText().toString());
    }
}
