package com.welveto.sms;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Finds the contact behind a phone number and builds the intents that show it. */
public final class ContactLookup {

	private ContactLookup() {
	}

	/** The contact with this number, or null when there is none. */
	public static Contact lookupContact(final Context context, final String number) {
		if (number == null || number.length() == 0) {
			return null;
		}
		final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return new Contact(cursor.getLong(0), cursor.getString(1));
			}
		} catch (RuntimeException e) {
			// no contacts provider, or no permission to read it
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** The contact id for an address, 0 or less when not found. */
	public static long findContactId(final Context context, final String address) {
		final Contact contact = lookupContact(context, address);
		return contact == null ? 0 : contact.getId();
	}

	public static Intent contactIntent(final long id) {
		final Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent addressIntent(final String address) {
		final Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.fromParts("tel", address, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
