/*
 * Stand-in for the minified image loader's request options: f holds option bits, s whether a
 * transformation may be set, D whether one was set for the view's scale type.
 */
package G1;

import y1.m_2;

public abstract class a_2 implements Cloneable {
	/** Bit of f that is set once a transformation is chosen. */
	public static final int TRANSFORMATION = 2048;
	/** Bits of f for the no-animation and no-cache options. */
	public static final int DONT_ANIMATE = 1, SKIP_CACHE = 2;

	public int f;
	public boolean s = true;
	public boolean D;
	public m_2 strategy;
	public Object transformation;

	public static boolean g(int flags, int bit) {
		return (flags & bit) != 0;
	}

	/** Shows the picture without a fade. */
	public a_2 e() {
		f |= DONT_ANIMATE;
		return this;
	}

	/** Loads the picture afresh instead of from a cache. */
	public a_2 j() {
		f |= SKIP_CACHE;
		return this;
	}

	public a_2 r(Object transformation) {
		this.transformation = transformation;
		f |= TRANSFORMATION;
		return this;
	}

	public a_2 h(m_2 strategy, Object transformation) {
		this.strategy = strategy;
		return r(transformation);
	}

	@Override
	public a_2 clone() {
		try {
			return (a_2) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
