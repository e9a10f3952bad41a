/*
 * Stand-in for the image loader's view targets: each shows a loaded picture in its ImageView.
 */
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ImageViewTarget {
	public final ImageView view;

	protected ImageViewTarget(ImageView view) {
		this.view = view;
	}

	public abstract void onResourceReady(Bitmap resource);
}
