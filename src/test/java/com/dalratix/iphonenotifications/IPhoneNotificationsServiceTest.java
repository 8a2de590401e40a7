/*
 * Drives the accessibility service with fake notification events and checks the popup activity it
 * starts. style() stores a serialized map from this test app's package to a display type, with
 * full details on. post() sends a TYPE_NOTIFICATION_STATE_CHANGED event whose Notification has a
 * content intent recognisable by the action "open.<text>". popup() takes the next started activity
 * and builds the popup from that intent. The popup's static state and Lock are reset after each
 * test so no test sees another's pages.
 */
package com.dalratix.iphonenotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.lock.Lock;
import com.welveto.utils.ObjectCodec;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class IPhoneNotificationsServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private IPhoneNotificationsService service;

	@Before
	public void connect() {
		service = Robolectric.setupService(IPhoneNotificationsService.class);
		// onServiceConnected is called by hand, as the system would call it once the service is
		// bound.
		service.onServiceConnected();
	}

	@After
	public void reset() {
		service.onDestroy();
		// notifications, currentIndex and popupAffichee are static and outlive the activity, so
		// without this the next test would start with leftover pages.
		IPhoneNotificationsActivity.notifications = new ArrayList<NotificationBean>();
		IPhoneNotificationsActivity.currentIndex = 0;
		IPhoneNotificationsActivity.popupAffichee = false;
		// So that no lock state from this test carries into the next one.
		Lock.releaseAll();
	}

	/**
	 * In these tests type 1 is the style that shows the popup and type 2 the one that shows
	 * nothing.
	 */
	private void style(int type) throws Exception {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(app.getPackageName(), type);
		// commit() writes before returning, so the service sees the new value on the very next
		// event.
		app.getSharedPreferences(app.getString(R.string.prefsName), Context.MODE_PRIVATE).edit()
				.putString(app.getString(R.string.prefs_choixApplis), ObjectCodec.serialize(map))
				.putBoolean(app.getString(R.string.prefs_fulldetails), true).commit();
	}

	private void post(String text) {
		// Request code 0 with a distinct action for each text gives each notification its own
		// PendingIntent, which the click check tells apart by action.
		post(text, PendingIntent.getActivity(app, 0, new Intent("open." + text), 0));
	}

	private void post(String text, PendingIntent contentIntent) {
		Notification notification = new Notification();
		notification.contentIntent = contentIntent;
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(app.getPackageName());
		event.setParcelableData(notification);
		event.getText().add(text);
		service.onAccessibilityEvent(event);
	}

	private IPhoneNotificationsActivity popup() {
		// getNextStartedActivity removes the start it returns, so each call sees the next one;
		// this one must be the popup.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(IPhoneNotificationsActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(IPhoneNotificationsActivity.class, started).setup().get();
	}

	private static String text(IPhoneNotificationsActivity popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void alertShowsPagesOpensAndDismisses() throws Exception {
		style(1);
		post("one");
		IPhoneNotificationsActivity popup = popup();
		// Posts that arrive while the popup is open join it instead of starting another, so page
		// 1/3 still shows "one".
		post("two");
		post("three");
		assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), text(popup, R.id.nomapp));
		assertEquals("one", text(popup, R.id.textenotification));
		assertEquals("1/3", text(popup, R.id.numPage));
		assertEquals(app.getResources().getColor(R.color.defaut_textColor),
				((TextView) popup.findViewById(R.id.nomapp)).getCurrentTextColor());

		popup.findViewById(R.id.buttonNext).performClick();
		assertEquals("two", text(popup, R.id.textenotification));
		assertEquals("2/3", text(popup, R.id.numPage));
		// The open button sends the shown page's content intent, "open.two", and closes the popup.
		popup.findViewById(R.id.buttonClic).performClick();
		assertEquals("open.two", shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(popup.isFinishing());

		// With the popup closed, this post starts a new popup, which opens on "three".
		post("four");
		popup = popup();
		assertEquals("three", text(popup, R.id.textenotification));
		// Three marks empty the list: after the first, "four" shows as 2/2; the second leaves the
		// popup open; only the third, with no pages left, finishes it and empties the static list.
		popup.findViewById(R.id.buttonMarkAsRead).performClick();
		assertEquals("four", text(popup, R.id.textenotification));
		assertEquals("2/2", text(popup, R.id.numPage));
		popup.findViewById(R.id.buttonMarkAsRead).performClick();
		assertFalse(popup.isFinishing());
		popup.findViewById(R.id.buttonMarkAsRead).performClick();
		assertTrue(popup.isFinishing());
		assertTrue(IPhoneNotificationsActivity.notifications.isEmpty());

		// A post after the list was emptied starts a fresh popup numbered from 1/1.
		post("five");
		popup = popup();
		assertEquals("five", text(popup, R.id.textenotification));
		assertEquals("1/1", text(popup, R.id.numPage));
	}

	@Test
	public void noneShowsNothing() throws Exception {
		// Style 2 neither starts the popup nor queues the notification.
		style(2);
		post("one");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(IPhoneNotificationsActivity.notifications.isEmpty());
		// nor does an alert app's notification without a content intent
		style(1);
		post("two", null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wakeLockIsReleasedByTheAlarm() throws Exception {
		style(1);
		post("one");
		// The service acquired this lock for the post, and it stays held until the alarm fires.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Fires the scheduled alarm's PendingIntent by hand, then idles the main looper so the
		// work it posts runs before the check.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wakeLock.isHeld());
	}
}
