/*
 * Stand-in for the image loader's request options: fields holds option bits,
 * isTransformationAllowed whether a transformation may be set, isScaleOnlyOrNoTransform whether
 * one was set for the view's scale type.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
	/** Bit of fields that is set once a transformation is chosen. */
	public static final int TRANSFORMATION = 2048;

	public int fields;
	public boolean isTransformationAllowed = true;
	public boolean isScaleOnlyOrNoTransform;
	public boolean isCacheable = true;
	public DownsampleStrategy downsampleStrategy;
	public Object transformation;

	public static boolean isSet(int fields, int flag) {
		return (fields & flag) != 0;
	}

	/** Shows the picture without a fade, as this stand-in always does. */
	public T dontAnimate() {
		return self();
	}

	/** With skip true, loads the picture afresh instead of from a cache. */
	public T skipMemoryCache(boolean skip) {
		isCacheable = !skip;
		return self();
	}

	public T transform(Object transformation) {
		this.transformation = transformation;
		fields |= TRANSFORMATION;
		return self();
	}

	public T optionalTransform(DownsampleStrategy strategy, Object transformation) {
		this.downsampleStrategy = strategy;
		return transform(transformation);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T clone() {
		try {
			return (T) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}
}
