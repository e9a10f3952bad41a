/*
 * Stand-in for the image loader's argument checks.
 */
package com.bumptech.glide.util;

public final class Preconditions {
	public static <T> T checkNotNull(T value) {
		return checkNotNull(value, "Argument must not be null");
	}

	public static <T> T checkNotNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}
}
