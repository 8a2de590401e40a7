package com.welveto.model;

import com.welveto.sms.Contact;

/**
 * 
 * SMS Notification object. 
 * 	> address: Address of the sender
 * 	> message: Contact attached to the message.
 */
public final class SmsNotification extends BaseNotification {
	
	private Contact message;
	private String address, body;
	
	/**
	 * Sets the body in the sms.
	 */
	public final void setBody(final String body) {
		this.body = body;
	}
	
	/**
	 * Sets the Contact
	 * @param message Contact attached to the message
	 */
	public final void setMessage(final Contact message) {
		this.message = message;
	}
	
	/**
	 * Checks if subject address are equal
	 * 
	 * @param smsNotification SMS Notification address to check
	 * 
	 * @return true: If a match, false otherwise.
	 */
	public final boolean isSameAddress(final SmsNotification smsNotification) {
		return address.equals(smsNotification.address);
	}
	
	/**
	 * Is an SMS notification.
	 * 
	 * @return true: always
	 */
	@Override
    public final boolean isSms() {
        return true;
    }
	
	/**
	 * Sets the address attached
	 * 
	 * @param address address to attach sms notification to.
	 */
	public final void setAddress(final String address) {
		this.address = address;
	}
	
	@Override
	public final boolean isLocal() {
		return false;
	}
	
	/**
	 * Gets the sms oriented address.
	 * 
	 * @return sms address
	 */
	public final String getAddress() {
		return address;
	}
	
	public final Contact getMessage() {
		return message;
	}
}
