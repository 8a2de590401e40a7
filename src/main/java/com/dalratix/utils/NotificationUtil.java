/*
 * Turns an accessibility event that carries a Notification into a NotificationBean holding a
 * title, the app package, a time and a text, or returns null when the notification is filtered
 * out. The checks run in order: event-level filters, then an exclusion list, then the alert style
 * saved for the target package of contentIntent, where only the banner and popup codes pass. The
 * title and text are then shaped by per-package rules from Constants and truncated to the given
 * lengths.
 */
package com.dalratix.utils;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.iphonenotifications.IPhoneNotificationsService;
import com.dalratix.iphonenotifications.R;
import com.dalratix.notifications.commons.Constants;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.welveto.utils.ObjectCodec;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NotificationUtil {

	public static NotificationBean getNotificationBean(Context context, AccessibilityEvent event, int maxCharsText, int maxCharsSubText, SimpleDateFormat format, boolean privacy) {
		NotificationBean notificationBean = null;
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);

		Notification notification = (Notification)event.getParcelableData();

		// For the phone package, defaults is compared for exact equality with DEFAULT_LIGHTS, not
		// tested as a bit flag. Such events pass on API levels below 14 whatever their defaults,
		// and from 14 on only when defaults equals DEFAULT_LIGHTS. event.getText() is a list whose
		// toString is bracketed, so an eBuddy event whose only text is "eBuddy" prints as
		// "[eBuddy]" and is dropped.
		if(notification != null && notification.contentIntent != null && (
				// Notifications de type appel manque
				!event.getPackageName().toString().equals("com.android.phone") || (
						// appel manque
						String.valueOf(notification.defaults).equals(String.valueOf(Notification.DEFAULT_LIGHTS)) &&
							Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR1
						)  || (
								// appel manque
								event.getPackageName().toString().equals("com.android.phone") &&
									Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
								)
				) && (!event.getPackageName().toString().equals("com.ebuddy.android") ||
						event.getPackageName().toString().equals("com.ebuddy.android") &&
							!event.getText().toString().trim().equals("[eBuddy]"))) {

			// Recuperation du texte
			String sousTitre = "";
			// The first event text wins and tickerText is only a fallback; an empty result drops
			// the notification further down.
			if(event.getText().size() > 0) {
				sousTitre = event.getText().get(0).toString();
			} else if(notification.tickerText != null) {
				sousTitre = notification.tickerText.toString();
			}

			// Recuperation des applis pour lesquelles il ne faut pas prendre les notifs
			String targetPackage = notification.contentIntent.getTargetPackage();

			// Filtering uses the contentIntent target package rather than the event's package, so
			// a notification without contentIntent is dropped above.
			boolean packageExclu = false;
			for(String packageAppli : Constants.PACKAGES_EXCLUS) {
				if(packageAppli.equals(targetPackage)) {
					packageExclu = true;
				}
			}

			if(!packageExclu) {	
				String packagesInclus = prefs.getString(context.getString(R.string.prefs_choixApplis), "");
				HashMap<String, Integer> mapTypeAlerte = null;
				// An empty stored value means no choices have been saved yet, so the same defaults
				// as ListChoixApplisActivity.getPackagesDefaut are built and persisted here.
				if(packagesInclus != null && !"".equals(packagesInclus)) {
					try {
						mapTypeAlerte = (HashMap<String, Integer>) ObjectCodec.deserialize(packagesInclus);
					} catch(IOException e) {
						e.printStackTrace();
					}
				} else {
					// 0 = banniere, 1 = popup
					mapTypeAlerte = new HashMap<String, Integer>();
					mapTypeAlerte.put("com.android.phone", 1);
					if(IPhoneNotificationsService.messagingPackage != null) {
						mapTypeAlerte.put(IPhoneNotificationsService.messagingPackage, 1);
					}
					mapTypeAlerte.put("com.google.android.gsf", 0);
					mapTypeAlerte.put("com.google.android.gm", 0);

					SharedPreferences.Editor editor = prefs.edit();
					try {
						editor.putString(context.getString(R.string.prefs_choixApplis), ObjectCodec.serialize(mapTypeAlerte));
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.commit();
				}

				boolean packageInclu = false;
				if(mapTypeAlerte.containsKey(targetPackage)) {
					int typeAlerte = mapTypeAlerte.get(targetPackage);
					// Code 2 (none), any other value, and a missing entry all leave the app
					// excluded.
					if(typeAlerte == 0 || typeAlerte == 1) {
						packageInclu = true;
					}
				}

				if(packageInclu && sousTitre != null && !"".equals(sousTitre)) {
					PackageManager pm = context.getPackageManager();

					try {
						// getPackageInfo throws when the target package is not installed, and the
						// catch below then leaves the result null.
						ApplicationInfo ai = pm.getPackageInfo(targetPackage, 0).applicationInfo;
						String titre = ai.loadLabel(pm).toString();
						String heure = format.format(new Date(notification.when));

						boolean afficherHeure = true;
						for(String packageAppli : Constants.PACKAGES_MASQUER_HEURE) {
							if(targetPackage.equals(packageAppli)) {
								afficherHeure = false;
							}
						}

						// Cas des messageries
						boolean messaging = false;
						for(String packageMessaging : Constants.PACKAGES_MESSAGING) {
							if(notification.contentIntent.getTargetPackage().equals(packageMessaging) && sousTitre.contains(":")) {
								messaging = true;
							}
						}

						boolean sautLigne = packageListContains(Constants.PACKAGES_SAUT_LIGNE, targetPackage);
						// Splitting rules are tried in order (messaging, new line, comma, then the
						// Talk title), and only the first that applies is used.
						boolean virgule = packageListContains(Constants.PACKAGES_VIRGULE, targetPackage);

						if(!afficherHeure) {
							heure = "";
						}

						if(messaging) {
							// Only the first ':' splits the text, so "Alice: see you" gives the
							// title "Alice" and the text " see you", leading space kept.
							int i = sousTitre.indexOf(":");
							titre = sousTitre.substring(0, i);
							sousTitre = sousTitre.substring(i + 1);
						} else if(sautLigne && sousTitre.contains("\n")) {
							// Without its separator, the text keeps the app's label as its title.
							int i = sousTitre.indexOf("\n");
							titre = sousTitre.substring(0, i);
							sousTitre = sousTitre.substring((i + 1));
						} else if(virgule && sousTitre.contains(",")) {
							int i = sousTitre.indexOf(",");
							titre = sousTitre.substring(0, i);
							sousTitre = sousTitre.substring((i + 1));
						} else if(notification.contentIntent.getTargetPackage().equals("com.google.android.gsf")) {
							titre = "Talk";
						}

						// A truncated string ends up maxChars + 3 long: with maxCharsText 10,
						// "Hello wonderful" becomes "Hello wond...".
						if(titre.length() > maxCharsText) {
							titre = titre.substring(0, maxCharsText).concat("...");
						}
						if(sousTitre.length() > maxCharsSubText) {
							sousTitre = sousTitre.substring(0, maxCharsSubText).concat("...");
						}

						notificationBean = new NotificationBean(titre, targetPackage, heure, sousTitre, notification);
					} catch(Exception e) {
						e.printStackTrace();
					}

				}
			}

		}

		return notificationBean;
	}

	/**
	 * Returns true when packageAppli equals any entry; a null packageAppli matches nothing.
	 */
	private static boolean packageListContains(String[] packages, String packageAppli) {
		boolean packageContains = false;

		for(String packageAppliCourant : packages) {
			if(packageAppliCourant.equals(packageAppli)) {
				packageContains = true;
			}
		}

		return packageContains;
	}

}
