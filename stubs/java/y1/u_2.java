/*
 * Stand-in for the minified image loader's fit-centre transformation; the ImageView's own scale type
 * does the scaling.
 */
package y1;

public final class u_2 {
}
