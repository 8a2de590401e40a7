package com.welveto.sms;

import java.io.Serializable;

/** A phone-book entry found for a number: its id and display name. */
public final class Contact implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long id;
	private final String name;

	public Contact(final long id, final String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
}
