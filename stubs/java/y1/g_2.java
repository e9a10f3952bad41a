/*
 * Stand-in for the minified image loader's centre-crop transformation; the ImageView's own scale type
 * does the scaling.
 */
package y1;

public final class g_2 {
}
