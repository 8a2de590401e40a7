package com.welveto.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsMessage;

import com.welveto.model.ContactUriSource;
import com.welveto.service.NotificationCenter;

/**
 * Turns an incoming SMS (SMS_RECEIVED) into a ContactUriSource posted to NotificationCenter. The
 * uri names the sender's conversation, so messages from one sender are the same notification.
 */
public final class SmsReceiver extends BroadcastReceiver {

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(final Context context, final Intent intent) {
		final Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null || pdus.length == 0) {
			return;
		}
		// A long message arrives in parts, all from one sender.
		final StringBuilder body = new StringBuilder();
		SmsMessage message = null;
		for (final Object pdu : pdus) {
			message = SmsMessage.createFromPdu((byte[]) pdu);
			body.append(message.getMessageBody());
		}
		final String address = message.getOriginatingAddress();
		final ContactUriSource sms = new ContactUriSource(Uri.fromParts("smsto", address, null).toString(), address);
		final Contact contact = ContactLookup.lookupContact(context, address);
		sms.setTitle(contact == null ? address : contact.getName());
		sms.setSubtitle(body.toString());
		sms.setTime(System.currentTimeMillis());
		NotificationCenter.getInstance(context.getApplicationContext()).postNotification(sms);
	}
}
