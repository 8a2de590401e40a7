package com.welveto.api;

import com.welveto.model.BaseNotification;

/**
 * Notification Object that stores data received through the api.
 * 	> packageName: Package name that's using the api.
 *  > action:      Action string sent with the notification.
 * 	> icon:        Icon resource of the notification.
 */
public final class ApiNotification extends BaseNotification {
	
	private String packageName;
	private String action;
	private int icon;
	
	/**
	 * Sets the icon resource.
	 * 
	 * @param icon int value of the icon resource.
	 */
	public final void setIcon(final int icon) {
		this.icon = icon;
	}
	
	/**
	 *  Sets the action sent with the notification.
	 *  
	 * @param action Action string.
	 */
	public final void setAction(final String action) {
		this.action = action;
	}
	
	/**
	 * Static reference for identifying an object instance as API.
	 * 
	 * @return true: always
	 */
	@Override
	public final boolean isApi() {
		return true;
	}
	
	/**
	 * Simple logic to determine if two ApiNotifications are considered 
	 * equivalent.
	 * 
	 * @param apiNotification Api notification to compare against.
	 * 
	 * @return true: if equal, false otherwise
	 */
	public final boolean equalsApi(final ApiNotification apiNotification) {
		if(getTitle().equals(apiNotification.getTitle()) && 
				getSubtitle().equals(apiNotification.getSubtitle()) && 
				((action == null ? apiNotification.action == null : action.equals(apiNotification.action)) && 
				icon == apiNotification.icon &&
				(packageName == null ? apiNotification.packageName == null : packageName.equals(apiNotification.packageName)))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the action received from the api.
	 * 
	 * @return Action string.
	 */
	public final String getAction() {
		return action;
	}
	
	/**
	 * Sets the package name for the application using the api.
	 * 
	 * @param packageName Package name of the api using application.
	 */
	public final void setPackageName(final String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * Gets the icon resource.
	 * @return int value of the icon resource.
	 */
	public final int getIcon() {
		return icon;
	}
	
	/**
	 * Gets the package name from the api request.
	 * 
	 * @return String representation of api using application package name.
	 */
	public final String getPackageName() {
		return packageName;
	}
}
