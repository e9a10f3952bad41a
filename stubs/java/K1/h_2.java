/*
 * Stand-in for the minified image loader's argument checks.
 */
package K1;

public final class h_2 {
	public static Object b(Object value) {
		return c(value, "Argument must not be null");
	}

	public static Object c(Object value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}
}
