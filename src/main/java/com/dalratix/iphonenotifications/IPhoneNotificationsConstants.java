/*
 * Fixed sizes, character limits, durations and keys for the banner, popup and app list. The popup
 * uses the POPUP_TAILLE values as text sizes in scaled pixels.
 */
package com.dalratix.iphonenotifications;

public class IPhoneNotificationsConstants {

	public final static int BANNER_TAILLE_ICONE = 60;
	public final static int APPLIST_TAILLE_ICONE = 80;
	public final static int BANNER_DUREE = 7;
	public final static int BANNER_DUREE_ANIMATION = 500;
	public final static int BANNER_MAX_CHARS_TITRE = 1000;
	public final static int BANNER_MAX_CHARS_SOUSTITRE = 1000;
	public final static int POPUP_MAX_CHARS_TITRE = 20;
	public final static int POPUP_MAX_CHARS_SOUSTITRE = 1000;
	public final static String LOG_TAG = "iPhoneNotifications";
	public static final int POPUP_TAILLE_TITRE = 20;
	public static final int POPUP_TAILLE_SOUSTITRE = 16;
	public static final int POPUP_TAILLE_TEXTE = 16;
	public final static String LEFT_SWIPE_CLEAR_ALL = "clearall";
	public final static String LEFT_SWIPE_CLEAR_SAME_APP = "clearsameapp";
	public static final int DUREE_VIBRATION_NOTIFICATION = 1000;
	/**
	 * Vibration length in milliseconds for each button click in the popup.
	 */
	public static final int DUREE_VIBRATION_BOUTON = 100;
}
