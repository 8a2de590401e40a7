package com.welveto.model;

import android.telephony.SmsManager;

/** An incoming SMS message: its content uri, the sender's address and a way to answer it. */
public class ContactUriSource extends BaseNotification {
	private static final long serialVersionUID = 1L;

	/** Sends a text back to the sender. */
	public static final class ReplyHandler {
		private final String address;

		ReplyHandler(final String address) {
			this.address = address;
		}

		public void sendReply(final String text) {
			SmsManager.getDefault().sendTextMessage(this.address, null, text, null, null);
		}
	}

	private final String uri;
	private final String source;

	public ContactUriSource(final String uri, final String source) {
		this.uri = uri;
		this.source = source;
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	public final String getUri() {
		return this.uri;
	}

	/** The sender's address. */
	public final String getSource() {
		return this.source;
	}

	public final ReplyHandler getReplyHandler() {
		return new ReplyHandler(this.source);
	}
}
