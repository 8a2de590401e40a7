package com.welveto.model;

import android.app.Notification;
import android.os.Build;

/**
 * Data Structure that holds information for a system notification.
 * 	> id:    		Notification identification
 *  > bodyText: 		Body text read from the notification's layout
 * 	> tag: 			Notification tag
 * 	> key: 			Notification key
 * 	> actions:  	Notification actions
 * 	> notification: System notification object
 *
 */
public class SystemNotification extends BaseNotification {
	
	private String bodyText;
	
	/*
	 * Tag and id are only compared on Android 4.3 or above.
	 */
	private String tag;
	private int    id;
	
	private String key;
	
	/*
	 * Main notification object
	 */
	private Notification notification;
	
	/*
	 * Actions attached to the notification
	 */
	private NotificationAction[] actions;
	
	/**
	 * Sets the notification id.
	 * 
	 * @param id int value to set as the id.
	 */
	public final void setId(final int id) {
		this.id = id;
	}
	
	/**
	 * Sets the android notification object.
	 * 
	 * @param notification notification to associate.
	 */
	public final void setNotification(final Notification notification) {
		this.notification = notification;
	}
	
	/**
	 * Sets the key for this notification.
	 * 
	 * @param key Key value.
	 */
	public final void setKey(final String key) {
		this.key = key;
	}
	
	/**
	 * Sets the array of notification actions
	 * 
	 * @param actions Array of NotificationAction objects
	 */
	public final void setActions(final NotificationAction[] actions) {
		this.actions = actions;
	}
	
	/**
	 * Checks if the current notification is equal to the passed instance. It checks 
	 * the key, and on Android 4.3 or above also the tag and notification id.
	 * 
	 * @param other System notification instance.
	 * 
	 * @return True, if equal, false otherwise.
	 */
	public final boolean isEquivalentTo(final SystemNotification other)  {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if(!(key.equals(other.key) && (tag == null && other.tag == null || 
							   tag != null && other.tag != null && tag.equals(other.tag)) && 
							   id == other.id)) {
				return false;
			} else {
				return true;
			}
		} else {
			return key.equals(other.key);
		}
	}

	public final void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}

	public final void setTag(final String tag) {
		this.tag = tag;
	}

	public final String getKey() {
		return key;
	}
	
	public final Notification getNotification() {
		return notification;
	}
	
	/**
	 * Return identifying information the instance is a representation
	 * of a system notification object.
	 * 
	 * @return TRUE, here.
	 */
	@Override
    public final boolean isSystem() {
        return true;
    }
	
	public final NotificationAction[] getActions() {
		return actions;
	}
	
	public final String getBodyText() {
		return bodyText;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getTag() {
		return tag;
	}
}
