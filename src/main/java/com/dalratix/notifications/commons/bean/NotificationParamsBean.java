/*
 * Carries the inputs NotificationUtil.getNotificationBean reads: which SharedPreferences file to
 * load, the accessibility event, length limits, time format and privacy flag. The event must be
 * set before that call, since it is read directly at the start.
 */
package com.dalratix.notifications.commons.bean;

import android.view.accessibility.AccessibilityEvent;

import java.text.SimpleDateFormat;

public class NotificationParamsBean {

	/** Nom des préférences à charger */
	String preferencesName = "";
	/** Nom du package */
	String packageAppli = "";
	/** Évènement d'accessibilité de la notification */
	AccessibilityEvent paramAccessibilityEvent = null;
	/** Nombre maximal de caractères du titre et du texte */
	int maxCharsText = 0;
	/**
	 * Limit for the message; as with maxCharsText for the title, a longer text is cut to that many
	 * characters plus '...', e.g. limit 5 turns "Bonjour" into "Bonjo...", and the default 0 turns
	 * any non-empty text into just '...'.
	 */
	int maxCharsSubText = 0;
	/** Format d'affichage de l'heure */
	SimpleDateFormat dateFormat = null;
	/** Activation ou non du mode privacy*/
	boolean privacy = false;  
	
	public String getPreferencesName() {
		return preferencesName;
	}
	
	public void setPreferencesName(String preferencesName) {
		this.preferencesName = preferencesName;
	}
	
	/**
	 * Package whose resources supply the privacy_default_message text, not the notification's
	 * source package.
	 */
	public String getPackageAppli() {
		return packageAppli;
	}
	
	public void setPackageAppli(String packageAppli) {
		this.packageAppli = packageAppli;
	}
	
	public AccessibilityEvent getParamAccessibilityEvent() {
		return paramAccessibilityEvent;
	}
	
	public void setParamAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
		this.paramAccessibilityEvent = paramAccessibilityEvent;
	}
	
	public int getMaxCharsText() {
		return maxCharsText;
	}
	
	public void setMaxCharsText(int maxCharsText) {
		this.maxCharsText = maxCharsText;
	}
	
	public int getMaxCharsSubText() {
		return maxCharsSubText;
	}
	
	public void setMaxCharsSubText(int maxCharsSubText) {
		this.maxCharsSubText = maxCharsSubText;
	}
	
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}
	
	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	public boolean isPrivacy() {
		return privacy;
	}
	
	public void setPrivacy(boolean privacy) {
		this.privacy = privacy;
	}
	
}
