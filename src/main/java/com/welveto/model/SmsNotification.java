package com.welveto.model;

import com.welveto.sms.Contact;

/**
 * 
 * SMS Notification object. 
 * 	> address: Address of the sender
 * 	> contact: Contact attached to the message.
 */
public final class SmsNotification extends BaseNotification {
	
	private Contact contact;
	private String address, body;
	
	/**
	 * Sets the body in the sms.
	 */
	public final void setBody(final String body) {
		this.body = body;
	}
	
	/**
	 * Sets the Contact
	 * @param contact Contact attached to the message
	 */
	public final void setContact(final Contact contact) {
		this.contact = contact;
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
	
	public final Contact getContact() {
		return contact;
	}
}
