/*
 * Stand-in for the image loader's target that sets a Bitmap on its ImageView.
 */
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapImageViewTarget extends ImageViewTarget {
	public BitmapImageViewTarget(ImageView view) {
		super(view);
	}

	@Override
	public void onResourceReady(Bitmap resource) {
		view.setImageBitmap(resource);
	}
}
