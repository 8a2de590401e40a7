/*
 * Serializable value object holding what NotificationUtil built for display: title, source
 * package, formatted time, subtitle and the original Notification, plus two counters.
 */
package com.dalratix.notifications.commons.bean;

import android.app.Notification;

import java.io.Serializable;

public class NotificationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String titre;
	private String packageAppli;
	/**
	 * Already formatted text; empty when the params had no date format or the package is in
	 * PACKAGES_MASQUER_HEURE.
	 */
	private String heure; 
	/**
	 * The message after any title split, cut to the length limit with '...' appended, or the
	 * privacy text.
	 */
	private String sousTitre;
	private Notification notification;
	
	/**
	 * Both counters start at 1 in the constructor and change only through their setters.
	 */
	private int cptTitre;
	private int cptSousTitre;
	
	public NotificationBean(String titre, String packageAppli, String heure, String sousTitre, Notification notification) {
		super();
		this.titre = titre;
		this.packageAppli = packageAppli;
		this.heure = heure;
		this.sousTitre = sousTitre;
		this.notification = notification;
		this.cptTitre = 1;
		this.cptSousTitre = 1;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public String getSousTitre() {
		return sousTitre;
	}

	public void setSousTitre(String sousTitre) {
		this.sousTitre = sousTitre;
	}

	public String getPackageAppli() {
		return packageAppli;
	}

	public void setPackageAppli(String packageAppli) {
		this.packageAppli = packageAppli;
	}

	public String getHeure() {
		return heure;
	}

	public void setHeure(String heure) {
		this.heure = heure;
	}

	public int getCptTitre() {
		return cptTitre;
	}

	public void setCptTitre(int cptTitre) {
		this.cptTitre = cptTitre;
	}

	public int getCptSousTitre() {
		return cptSousTitre;
	}

	public void setCptSousTitre(int cptSousTitre) {
		this.cptSousTitre = cptSousTitre;
	}
	

}
