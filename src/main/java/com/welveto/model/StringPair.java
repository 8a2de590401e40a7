/*
 * Mutable pair of two strings; the no-argument constructor leaves both null until setFirst and
 * setSecond are called, and pairs keep Object's identity equality.
 */
package com.welveto.model;

public final class StringPair {

	private String first, second;

	public StringPair() {}

	public StringPair(final String first, final String second) {
		this.first = first;
		this.second = second;
	}

	public final String getFirst() {
		return first;
	}

	public final void setFirst(final String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(final String second) {
		this.second = second;
	}
}
