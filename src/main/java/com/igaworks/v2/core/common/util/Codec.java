package com.igaworks.v2.core.common.util;

public class Codec {

	/**
	 * Hands its input back unchanged.
	 */
	public static String decode(String value) {
		// A null input comes back as null.
		return value;
	}
}
