/*
 * Sends one API broadcast with display "banner" and one with "alert", then idles the looper once
 * so both are handled. The first must become the banner notifier's current entry and the second
 * the head of the popup notifier's queue. Each title equals its display value, so the assertions
 * show which one went where.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.welveto.FlavourTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** iPhone flavour: the API's "display" extra picks the banner or the alert. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("iphonenotifications")
public class IntakeIphoneTest {

    @Test
    public void displayExtraChoosesBannerOrAlert() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationCenter.instance = null;
        for (String display : new String[] { "banner", "alert" }) {
            app.sendBroadcast(new Intent("com.welveto.NOTIFICATION").putExtra("title", display)
                    .putExtra("subtitle", "text").putExtra("display", display));
        }
        ShadowLooper.idleMainLooper();
        NotificationCenter center = NotificationCenter.getInstance(app);
        assertEquals("banner", center.getBannerNotifier().currentEntry.getItem().getTitle());
        assertEquals("alert", ((QueueEntry) center.getPopupNotifier().getEntries().get(0)).getNotification().getTitle());
    }
}
