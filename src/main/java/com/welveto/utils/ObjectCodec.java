/*
 * Turns Serializable objects into strings and back. Java serialization writes the object to bytes,
 * and toHex then encodes each byte as two letters from 'a' to 'p', one letter for each 4-bit half;
 * deserialize reverses both steps.
 */
package com.welveto.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ObjectCodec {

	/** Returns "" for null; deserialize turns the result back into an equal object. */
	public static String serialize(final Serializable obj) throws IOException {
		if (obj == null) {
			return "";
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		return ObjectCodec.toHex(bytes.toByteArray());
	}

	public static Object deserialize(final String cat) throws IOException {
		Object o = null;
		if (cat != null && cat.length() != 0) {
			final ByteArrayInputStream bai = new ByteArrayInputStream(
					ObjectCodec.fromHex(cat));
			final ObjectInputStream objectInputStream = new ObjectInputStream(
					bai);
			try {
				// An unknown class leaves o null, and so does null or empty input.
				o = objectInputStream.readObject();
			} catch (ClassNotFoundException e) {
			}
		}
		return o;
	}

	public static String toHex(byte[] data) {
		StringBuffer results = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			int ch = data[i];
			// Byte 0x3C gives 'd' (3) and then 'm' (12); the & 0xf drops the sign extension of
			// negative bytes.
			results.append((char) ('a' + ((ch >> 4) & 0xf)));
			results.append((char) ('a' + (ch & 0xf)));
		}
		return (results.toString());
	}

	private static byte[] fromHex(String data) {
		byte[] results = new byte[data.length() / 2];
		for (int i = 0; i < data.length(); i += 2) {
			// Expects an even length: "dm" gives 3, shifted to 48, plus 12, which is 60.
			results[i >> 1] = (byte) (data.charAt(i) - 'a');
			results[i >> 1] <<= 4;
			results[i >> 1] += (byte) (data.charAt(i + 1) - 'a');
		}
		return (results);
	}

}
