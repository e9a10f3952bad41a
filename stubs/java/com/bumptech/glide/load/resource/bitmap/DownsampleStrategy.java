/*
 * Stand-in for the image loader's downsampling strategies: FIT_CENTER fits the picture in the
 * view, CENTER_INSIDE keeps it inside the view, CENTER_OUTSIDE fills the view.
 */
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {
	public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy(),
			CENTER_INSIDE = new DownsampleStrategy(), CENTER_OUTSIDE = new DownsampleStrategy();
}
