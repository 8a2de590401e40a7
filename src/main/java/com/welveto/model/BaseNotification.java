package com.welveto.model;

import com.welveto.api.ApiNotification;

import java.io.Serializable;

/**
 * Abstract class base notification. This class will be be inherited by all notifications.
 * 	> title:      Header title text
 *  > subtitle    Secondary notification text
 *  > time        System time stamp for when the notification was triggered.
 *  > isDismissed Determines if the notification has been dismissed.
 */
public abstract class BaseNotification implements Serializable {
	
	private String title;
	private String subtitle;
	
	private boolean dismissed = false;
	
	private long time;
	
	public final void setTime(final long timestamp) {
		this.time = timestamp;
	}
	
	public boolean isSystem() {
        return false;
    }
	public boolean isApi() {
		return false;
	}
	
	/**
	 * Check if the given notification is the same notification, comparing
	 * the type specific identifying fields.
	 * 
	 * @param notification Notification to check
	 * 
	 * @return true: if the same, false otherwise
	 */
	public final boolean isSameNotification(final BaseNotification notification) {
		if(notification != null) {
			if(isSystem() && notification.isSystem()) {
				final SystemNotification local  = (SystemNotification)this;
				final SystemNotification remote = (SystemNotification)notification;
				if(local.isEquivalentTo(remote)) {
					return true;
				}
			}
		
			if(isLocal() && notification.isLocal()) {
				final ContactUriSource localSms  = (ContactUriSource)this;
				final ContactUriSource remoteSms = (ContactUriSource)notification;
				
				if(localSms.getUri().equals(remoteSms.getUri())) {
					return true;
				}
			}
			
			if(isSms() && notification.isSms()) {
				final SmsNotification localSms  = (SmsNotification)this;
				final SmsNotification remoteSms = (SmsNotification)notification;
			
				if(localSms.isSameAddress(remoteSms)) {
					return true;
				}
			}
			
			if(isApi() && notification.isApi()) {
				final ApiNotification localApi  = (ApiNotification)this;
				final ApiNotification remoteApi = (ApiNotification)notification;
				
				return (localApi.equalsApi(remoteApi));
			}
			
			return false;
		} else {
			return false;
		}
	}
	
	public boolean isLocal() {
        return false;
    }
	public boolean isSms() {
        return false;
    }
	
	public final void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}
	
	public final void setTitle(final String title) {
		this.title = title;
	}
	
	public final String getSubtitle() {
		return subtitle;
	}
	
	public final long getTime() {
		return time;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final boolean isDismissed() {
		return dismissed;
	}
	
	public final void dismiss() {
		this.dismissed = true;
	}
	
	/**
	 * ToString implementation
	 * 
	 * @return A concatenated string representing the notifications title & subtitle.
	 */
	@Override
    public String toString() {
        return "[" + title + " - " + subtitle + "]";
    }
}
