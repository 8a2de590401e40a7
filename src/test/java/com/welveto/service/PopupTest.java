/*
 * Under the "iphonenotifications" flavour, exercises the popup queue that NotificationCenter
 * exposes through getPopupNotifier and the PopupActivity that shows its entries as cards. alert
 * posts an "alert"-type notification whose action carries its title. startedPopup takes the next
 * started activity, checks that it is PopupActivity and builds it through the controller field, so
 * tearDown can destroy it. The tests click card buttons and idle the looper by whole seconds to
 * let delayed work run, then check the started activities, the queue's entries and the sent SMS.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.StringRes;
import com.welveto.api.ApiNotification;
import com.welveto.device.UnlockActivity;
import com.welveto.model.ContactUriSource;
import com.welveto.model.NotificationSettings;
import com.welveto.ui.PopupActivity;
import com.welveto.utils.MonitorStore;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Popup alerts of the iPhone-notifications flavour: cards, open, close, SMS reply, repeats. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("iphonenotifications")
public class PopupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PopupActivity> controller;

    @Before
    public void setUp() {
        NotificationCenter.instance = null;
        // Running each AsyncTask at once on the calling thread means background work finishes
        // before the next statement, with no executor to drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        NotificationCenter.instance = null;
    }

    private ApiNotification alert(String title) {
        ApiNotification n = new ApiNotification();
        n.setPackageName("com.example.mail");
        // A distinct action per title lets the open test check which notification's intent was
        // started.
        n.setAction("com.example.OPEN_" + title);
        n.setTitle(title);
        n.setSubtitle("text of " + title);
        NotificationCenter.getInstance(app).postNotificationOfType(n, "alert");
        return n;
    }

    private PopupActivity startedPopup() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PopupActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle(long seconds) {
        // idleFor advances the paused main looper's clock, so tasks posted with a delay of up to
        // that many seconds also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void alertShowsItsCardAndOpeningRunsItAndEmptiesTheQueue() {
        alert("Mail");
        PopupActivity popup = startedPopup();
        assertEquals("Mail", text(popup.getWindow().getDecorView(), IdRes.title));

        // Opening first asks for an unlock; the notification's own intent is started only after
        // UnlockActivity has run.
        popup.findViewById(IdRes.openButton).performClick();
        idle(1);
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // Setting up the UnlockActivity from the captured intent lets the pending open continue.
        Robolectric.buildActivity(UnlockActivity.class, unlock).setup();
        idle(1);
        assertEquals("com.example.OPEN_Mail", shadowOf(app).getNextStartedActivity().getAction());
        // After opening, the entry is gone from the queue and the popup finishes.
        assertTrue(NotificationCenter.getInstance(app).getPopupNotifier().getEntries().isEmpty());
        assertTrue(popup.isFinishing());
    }

    /**
     * Scans the card pager's current child views for one whose title text matches, and fails the
     * test with the title as its message if none does.
     */
    private static View card(PopupActivity popup, String title) {
        ViewGroup pager = popup.findViewById(IdRes.cardPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), IdRes.title).equals(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void closingDropsOnlyThatCard() {
        alert("First");
        ApiNotification second = alert("Second");
        // Each alert starts a popup activity; one of the two recorded intents is dropped here so
        // that startedPopup builds from the other.
        shadowOf(app).getNextStartedActivity();
        PopupActivity popup = startedPopup();
        card(popup, "First").findViewById(IdRes.closeButton).performClick();
        idle(1);
        List entries = NotificationCenter.getInstance(app).getPopupNotifier().getEntries();
        assertEquals(1, entries.size());
        // Closing the first card leaves the second notification as the only entry, and the popup
        // stays open because a card remains.
        assertEquals(second, ((QueueEntry) entries.get(0)).getNotification());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void incomingSmsBecomesACardAndTheReplyGoesToThatSenderOnly() {
        NotificationSettings sms = new NotificationSettings();
        sms.setEnabled(true);
        sms.setGroup("alert");
        // The "sms" monitor is enabled in the same "alert" group that alert() posts under, so
        // incoming messages are expected to reach the same popup queue.
        MonitorStore.saveMonitor(app, "sms", sms);
        // SMS-DELIVER from 5551234 and from 5559876, 7-bit text "Hi"
        for (String pdu : new String[] { "00040781551532F400004211613254000002C834",
                "00040781559578F600004211613254000002C834" }) {
            // Each PDU is passed in the "pdus" extra as a byte array built by hex, the form an
            // SMS_RECEIVED broadcast carries.
            app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { hex(pdu) }));
            idle(1);
        }
        // As in closingDropsOnlyThatCard, one popup intent is dropped so that startedPopup reads
        // the other.
        shadowOf(app).getNextStartedActivity();
        PopupActivity popup = startedPopup();

        // The first action click shows the send-off controls on this card only; the other card's
        // input layout stays hidden.
        card(popup, "5551234").findViewById(IdRes.actionButton).performClick();
        assertEquals(View.VISIBLE, card(popup, "5551234").findViewById(IdRes.sendOffButton).getVisibility());
        assertEquals(View.GONE, card(popup, "5559876").findViewById(IdRes.inputLayout).getVisibility());
        card(popup, "5551234").findViewById(IdRes.openButton).performClick();
        TextView reply = card(popup, "5551234").findViewById(IdRes.actionButton);
        // After the card is opened, its action button shows the reply label.
        assertEquals(View.VISIBLE, reply.getVisibility());
        assertEquals(app.getString(StringRes.popupReply), reply.getText().toString());

        // Clicking reply opens the input; the typed text then goes out when the send button is
        // clicked.
        reply.performClick();
        ((EditText) card(popup, "5551234").findViewById(IdRes.input)).setText("On my way");
        card(popup, "5551234").findViewById(IdRes.sendButton).performClick();
        // The shadow SmsManager records the last sendTextMessage call, so the destination and text
        // can be checked without a radio.
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("On my way", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(View.GONE, card(popup, "5559876").findViewById(IdRes.inputLayout).getVisibility());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void repeatsMergeOnlyForStackingApps() {
        NotificationSettings stacking = new NotificationSettings();
        stacking.setStacked(true);
        MonitorStore.saveMonitor(app, "sms", stacking);
        NotificationQueue queue = NotificationCenter.getInstance(app).getPopupNotifier();
        // With stacking enabled, two showNotification calls with the same smsto URI and name merge
        // into one entry with a count of 2.
        queue.showNotification(new ContactUriSource("smsto:555", "555"));
        queue.showNotification(new ContactUriSource("smsto:555", "555"));
        assertEquals(1, queue.getEntries().size());
        assertEquals(2, ((QueueEntry) queue.getEntries().get(0)).getCount());

        // Default settings do not stack, so the same source now adds a second entry instead of
        // raising the count.
        MonitorStore.saveMonitor(app, "sms", new NotificationSettings());
        queue.showNotification(new ContactUriSource("smsto:555", "555"));
        assertEquals(2, queue.getEntries().size());
    }

    /**
     * Converts a hex string two digits at a time; an odd-length string loses its last digit and a
     * non-hex pair throws NumberFormatException. Pairs above 7F wrap in the byte cast, for example
     * "F4" parses to 244 and is stored as -12.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
