/*
 * Holds the package names, preference keys and marker strings that NotificationUtil compares
 * against when it turns an accessibility event into a notification to show.
 */
package com.dalratix.notifications.commons;

public class Constants {
	public static final String REGLAGES_ACCESSIBILITE = "android.settings.ACCESSIBILITY_SETTINGS";
	public static final String TIMEPICKER_TIME_FORMAT = "HH:mm";
	public static final String PREF_UNLOCK = "unlock";
	public static final String PREF_RATE_ME = "rateme";
	public static final String PREF_ACTIVER_SERVICE = "activerService";
	
	/**
	 * A notification whose content intent targets one of these packages is dropped before any
	 * preference is read.
	 */
	public final static String[] PACKAGES_EXCLUS = { "com.android.providers.downloads", "com.android.providers.media"};
	
	public final static String[] PACKAGES_ALARME = { "com.htc.android.worldclock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm", "com.motorola.blur.alarmclock", "com.android.alarmclock", "com.android.deskclock" };
	
	/**
	 * For these packages the text before the first ':' becomes the title, e.g. "Bob: hi" gives
	 * title "Bob" and message " hi" with its space kept; this split is tried before the newline
	 * and comma lists.
	 */
	public final static String[] PACKAGES_MESSAGING = { "com.google.android.gsf", "com.ceruleanstudios.trillian.android", 
		"com.android.mms", "com.handcent.nextsms", "com.jb.gosms", "com.facebook.orca", "com.fsck.k9", 
		"chrisman.android.app.metrosms.lite", "chrisman.android.app.metrosms", "com.p1.chompsms", "com.maildroid", 
		"com.kaitenmail", "miyowa.android.microsoft.wlm", "com.ebuddy.android" };
	
	public final static String[] PACKAGES_SAUT_LIGNE = { "org.mikebannion.fbnotificationsFree", "org.mikebannion.fbnotifications" };
	
	public final static String[] PACKAGES_VIRGULE = { "com.zapnus.messaging" };
	
	/**
	 * Compared with the toString() of the event's text list, so it matches an event whose only
	 * text is eBuddy, which is then ignored.
	 */
	public static final String TEXTE_DISMISS_EBUDDY = "[eBuddy]";
	
	public static final String VERSION_PRO = "pro";
	public static final String VERSION_LITE = "lite";
  
	/**
	 * Masquer l'heure sur les notifications. 
	 */
	public final static String[] PACKAGES_MASQUER_HEURE = { "com.android.systemui"};

	/** Titre à afficher si on reconnait que la notification est une conversation Google Talk */
	public static final String TITRE_TALK = "Talk";
	
	/** Préférences des packages par défaut */
	public static final String PREF_MISSED_CALLS = "missedcalls";
	/**
	 * These keys are read as booleans defaulting to true, so a listed app is shown until its box
	 * is unchecked.
	 */
	public static final String PREF_FACEBOOK = "facebook";
	public static final String PREF_TWITTER = "twitter";
	public static final String PREF_MESSAGING = "messaging";
	public static final String PREF_TALK = "talk";
	public static final String PREF_K9 = "k9";
	
	public static final String PACKAGE_MB_NOTIFICATIONS = "org.mikebannion.fbnotifications";
	public static final String PACKAGE_MB_NOTIFICATIONSFREE = "org.mikebannion.fbnotificationsFree";
	public static final String PACKAGE_MISSED_CALLS = "com.android.phone";
	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
	public static final String PACKAGE_TWITTER = "com.twitter.android";
	public static final String PACKAGE_MESSAGING = "com.android.mms";
	/**
	 * Also in PACKAGES_MESSAGING, so Talk notifications get TITRE_TALK as their title only when
	 * their text has no ':'.
	 */
	public static final String PACKAGE_TALK = "com.google.android.gsf";
	public static final String PACKAGE_GMAIL = "com.google.android.gm";
	public static final String PACKAGE_EBUDDY = "com.ebuddy.android";
	public static final String PACKAGE_K9 = "com.fsck.k9";

	public final static String[] PACKAGES_PAR_DEFAUT = { PACKAGE_TALK, PACKAGE_MESSAGING, PACKAGE_MISSED_CALLS, PACKAGE_FACEBOOK, PACKAGE_TWITTER, PACKAGE_K9};
	
	/**
	 * The value is package names joined by '|'; an exact match lets that app through even without
	 * a checkbox key.
	 */
	public static final String PREF_CHOIXAPPLIS = "choixapplis";
	
}
