/*
 * Stand-in for the minified image loader's downsampling strategies: b fits the picture in the
 * view, c keeps it inside the view, d fills the view.
 */
package y1;

public final class m_2 {
	public static final m_2 b = new m_2(), c = new m_2(), d = new m_2();
}
