package com.dalratix.iphonenotifications;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.notifications.commons.Constants;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.lock.Lock;
import com.dalratix.utils.NotificationUtil;
import com.welveto.utils.ObjectCodec;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * Accessibility service of the older version: a notification of an app set to Alert (1) is added to
 * the popup's list, the screen is woken and the popup is started or updated. Banner (0) has no banner
 * in this version; None (2) and unlisted apps are dropped by NotificationUtil.
 */
public class IPhoneNotificationsService extends AccessibilityService {
	/** True while the system has the service connected. */
	public static boolean running = false;
	/** Packages of the messaging and missed-call apps when installed, else null (their rows are left out). */
	public static String messagingPackage = null;
	public static String missedCallsPackage = null;

	@Override
	protected void onServiceConnected() {
		running = true;
		messagingPackage = installed(Constants.PACKAGE_MESSAGING);
		missedCallsPackage = installed(Constants.PACKAGE_MISSED_CALLS);
	}

	private String installed(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return packageName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			return;
		}
		NotificationBean bean = NotificationUtil.getNotificationBean(this, event,
				IPhoneNotificationsConstants.POPUP_MAX_CHARS_TITRE, IPhoneNotificationsConstants.POPUP_MAX_CHARS_SOUSTITRE,
				new SimpleDateFormat(Constants.TIMEPICKER_TIME_FORMAT), false);
		if (bean == null) {
			return;
		}
		SharedPreferences prefs = getSharedPreferences(getString(R.string.prefsName), MODE_PRIVATE);
		Map<?, ?> mapTypeAlerte = null;
		try {
			mapTypeAlerte = (Map<?, ?>) ObjectCodec.deserialize(prefs.getString(getString(R.string.prefs_choixApplis), ""));
		} catch (IOException e) {
			Log.e(IPhoneNotificationsConstants.LOG_TAG, e.toString());
		}
		if (mapTypeAlerte == null || !Integer.valueOf(1).equals(mapTypeAlerte.get(bean.getPackageAppli()))) {
			return;
		}

		// Entries of one app with the same title (or the same text) share one count.
		IPhoneNotificationsActivity.notifications.add(bean);
		int cptTitre = 0;
		int cptSousTitre = 0;
		for (NotificationBean other : IPhoneNotificationsActivity.notifications) {
			if (other.getPackageAppli().equals(bean.getPackageAppli())) {
				if (other.getTitre().equals(bean.getTitre())) {
					cptTitre++;
				}
				if (other.getSousTitre().equals(bean.getSousTitre())) {
					cptSousTitre++;
				}
			}
		}
		for (NotificationBean other : IPhoneNotificationsActivity.notifications) {
			if (other.getPackageAppli().equals(bean.getPackageAppli())) {
				if (other.getTitre().equals(bean.getTitre())) {
					other.setCptTitre(cptTitre);
				}
				if (other.getSousTitre().equals(bean.getSousTitre())) {
					other.setCptSousTitre(cptSousTitre);
				}
			}
		}

		if (prefs.getBoolean(getString(R.string.prefs_wake), true)) {
			Lock.reveillerEtDeverouiller(this, false, Integer.parseInt(Lock.TIMEOUT));
		}
		IPhoneNotificationsActivity popup = IPhoneNotificationsActivity.getInstance();
		if (IPhoneNotificationsActivity.popupAffichee && popup != null) {
			popup.update(popup);
		} else {
			startActivity(new Intent(this, IPhoneNotificationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
