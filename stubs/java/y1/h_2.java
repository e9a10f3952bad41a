/*
 * Stand-in for the minified image loader's centre-inside transformation; the ImageView's own scale type
 * does the scaling.
 */
package y1;

public final class h_2 {
}
