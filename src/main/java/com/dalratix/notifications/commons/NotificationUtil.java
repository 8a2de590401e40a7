package com.dalratix.notifications.commons;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.bean.NotificationParamsBean;
import com.dalratix.notifications.commons.context.ContextUtils;

import java.util.Date;

/**
 * Turns accessibility notification events into display beans, or rejects them.
 */
public class NotificationUtil {

	/**
	 * Construit la notification à afficher à partir de l'évènement d'accessibilité.
	 * 
	 * @param context
	 * @param params
	 * @return la notification, ou null si elle ne doit pas être affichée
	 */
	public static NotificationBean getNotificationBean(Context context,	NotificationParamsBean params) {
		// The event must be set; it is dereferenced here before any null check.
		Log.i("NotificationUtils", params.getParamAccessibilityEvent().toString());
		NotificationBean notificationBean = null;
		String titre = "";
		String message = "";
		// Chargement des préférences
		SharedPreferences options = context.getSharedPreferences(params.getPreferencesName(), Context.MODE_PRIVATE);
		// Récupération de la notification
		Notification notification = (Notification) params.getParamAccessibilityEvent().getParcelableData();
		
		// Si la notification n'est pas nulle
		if (notification != null && notification.contentIntent != null) {
			// Cas de l'appel manqué
			if (!params.getParamAccessibilityEvent().getPackageName().toString().equals(Constants.PACKAGE_MISSED_CALLS) 
					|| ((String.valueOf(notification.defaults).equals(String.valueOf(Notification.DEFAULT_LIGHTS))	&& Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) 
							|| (params.getParamAccessibilityEvent().getPackageName().toString().equals(Constants.PACKAGE_MISSED_CALLS) && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH))) {				
					
				// On ignore la notification de fermeture d'eBuddy
				if (!params.getParamAccessibilityEvent().getPackageName().toString().equals(Constants.PACKAGE_EBUDDY) || 
					(params.getParamAccessibilityEvent().getPackageName().toString().equals(Constants.PACKAGE_EBUDDY) && 
					!params.getParamAccessibilityEvent().getText().toString().equals(Constants.TEXTE_DISMISS_EBUDDY))){
				
					// Récupération du message de la notification
					if (params.getParamAccessibilityEvent().getText().size() > 0) {
						// The first event text item wins. tickerText is the fallback. If both are
						// absent, the message stays "" and is skipped below.
						message = params.getParamAccessibilityEvent().getText().get(0).toString();
					} else if (notification.tickerText != null) {
						message = notification.tickerText.toString();
					}
				
					// Package de la notification
					String packageAppli = notification.contentIntent.getTargetPackage();
					
					// On filtre si le package est autorisé
					if (!packageListContains(Constants.PACKAGES_EXCLUS, packageAppli)) {
						// Packages go on only if listed in this preference or enabled by
						// packageCheckbox.
						String packageTmp = options.getString(Constants.PREF_CHOIXAPPLIS, null);
						// Indique si le package fait partie des applications choisies
						boolean bOther = false;
						// Valeur indiquant si la checkbox correspondant à l'élement est cochée
						boolean bPackageCheckbox = false;
						if (packageTmp != null) {
							// The character class makes '|' literal; a bare "|" regex would match
							// the empty string and split between every character.
							String[] listePackageTmp = packageTmp.split("[|]");
							for (String str : listePackageTmp) {
								if (str.equals(packageAppli)) {
									bOther = true;
								}
							}
						}
						
						bPackageCheckbox = packageCheckbox(options, packageAppli, context);
						
						if (bOther || bPackageCheckbox) {
							// On ignore les messages vides
							if (message != null && !"".equals(message)) {
								PackageManager pm = context.getPackageManager();
								try {
									// An unknown package throws NameNotFoundException, and the
									// catch leaves the result null.
									ApplicationInfo ai = pm.getPackageInfo(packageAppli, 0).applicationInfo;
									titre = ai.loadLabel(pm).toString();
										
									// Récupération de la date de notification
									String heure = "";
									if (params.getDateFormat() != null) {
										heure = params.getDateFormat().format(new Date(notification.when));
									}
									
									// Gestion de l'heure
									boolean bHeure = true;
									if (packageListContains(Constants.PACKAGES_MASQUER_HEURE, packageAppli)) {
										bHeure = false;
									}
									
									// Gestion de la messagerie
									boolean bMessaging = packageListContains(Constants.PACKAGES_MESSAGING, packageAppli);
									// Gestion des sauts de ligne
									boolean bSautLigne = packageListContains(Constants.PACKAGES_SAUT_LIGNE, packageAppli);
									// Gestion des virgules
									boolean bVirgule = packageListContains(Constants.PACKAGES_VIRGULE, packageAppli);
									
									// Time is empty when no date format is set or the package is
									// in PACKAGES_MASQUER_HEURE.
									if (!bHeure) {
										heure = "";
									}										
									
									if (bMessaging && message.contains(":")) {
										// Each split needs its separator; without it the text
										// keeps the app's label as its title.
										int start = message.indexOf(":");
										titre = message.substring(0, start);
										if (params.isPrivacy()) {
											// In privacy mode only the body is replaced; the
											// sender title is still shown.
											message = ContextUtils.getRemoteString(context,	params.getPackageAppli(), "privacy_default_message");
										} else {
											// Example: "Sender: hello" gives title "Sender" and
											// message " hello", with the leading space kept.
											message = message.substring(start + 1);
										}
									} else if (bSautLigne && message.contains("\n")) {
										int start = message.indexOf("\n");
										titre = message.substring(0, start);
										if (params.isPrivacy()) {
											message = ContextUtils.getRemoteString(context,	params.getPackageAppli(), "privacy_default_message");
										} else {
											message = message.substring(start + 1);
										}
									} else if (bVirgule && message.contains(",")) {
										int start = message.indexOf(",");
										titre = message.substring(0, start);
										if (params.isPrivacy()) {
											message = ContextUtils.getRemoteString(context,	params.getPackageAppli(), "privacy_default_message");
										} else {
											message = message.substring(start + 1);
										}
									} else if (notification.contentIntent.getTargetPackage().equals(Constants.PACKAGE_TALK)) {
										titre = Constants.TITRE_TALK;
									}
										
									// On regarde la limite du titre de la notification
									if (titre.length() > params.getMaxCharsText()) {
										// Truncation comes after the split so it applies to the
										// final title. Example: a limit of 10 and 15 characters
										// gives 10 characters plus "...". A limit of 0 turns any
										// non-empty title into "...".
										titre = titre.substring(0, params.getMaxCharsText()).concat("...");
									}
									// On regarde la limite du texte de la notification
									if (message.length() > params.getMaxCharsSubText()) {
										message = message.substring(0, params.getMaxCharsSubText()).concat("...");
									}
										
									// packageAppli is the contentIntent target package, which may
									// differ from the event's package.
									notificationBean = new NotificationBean(titre, packageAppli, heure, message, notification);
								} catch (Exception e) {
									// Any failure in this block yields a null result instead of
									// propagating.
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
		return notificationBean;
	}

	/**
	 * Indique si le package est activé dans les préférences.
	 */
	private static boolean packageCheckbox(SharedPreferences options, String packageAppli, Context context) {
		// Each check only sets true, so any match wins and order does not matter.
		boolean retour = false;
		// Valeur des préférences
		boolean bMissedcalls = options.getBoolean(Constants.PREF_MISSED_CALLS, true);
		boolean bFacebook = options.getBoolean(Constants.PREF_FACEBOOK, true);
		boolean bTwitter = options.getBoolean(Constants.PREF_TWITTER, true);
		boolean bMessaging = options.getBoolean(Constants.PREF_MESSAGING, true);
		boolean bTalk = options.getBoolean(Constants.PREF_TALK, true);
		boolean bK9 = options.getBoolean(Constants.PREF_K9, true);
		
		// Calcul du résultat
		// Appel
		if (bMissedcalls && packageAppli.equals(Constants.PACKAGE_MISSED_CALLS)) {
			retour = true;
		}
		// Facebook
		if (bFacebook && packageAppli.equals(Constants.PACKAGE_FACEBOOK)) {
			retour = true;
		}
		// Twitter
		if (bTwitter && packageAppli.equals(Constants.PACKAGE_TWITTER)) {
			retour = true;
		}
		// Messagerie
		if (bMessaging && packageAppli.equals(Constants.PACKAGE_MESSAGING)) {
			retour = true;
		}
		// Google Talk
		if (bTalk && packageAppli.equals(Constants.PACKAGE_TALK)) {
			retour = true;
		}
		// K9
		if (bK9 && packageAppli.equals(Constants.PACKAGE_K9)) {
			retour = true;
		}
		// Application
		if (packageAppli.equals(context.getApplicationContext().getApplicationInfo().packageName)) {
			retour = true;
		}
		return retour;
	}
	
	/**
	 * Exact match only; true if any element equals packageAppli.
	 */
	private static boolean packageListContains (String[] packages, String packageAppli) {
		boolean bResultat = false;
		for (String str : packages) {
			if (str.equals(packageAppli)) {
				bResultat = true;
			}
		}
		return bResultat;
	}
}
