/*
 * Stand-in for the image loader's target that sets a Drawable on its ImageView.
 */
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class DrawableImageViewTarget extends ImageViewTarget {
	public DrawableImageViewTarget(ImageView view) {
		super(view);
	}

	@Override
	public void onResourceReady(Bitmap resource) {
		view.setImageDrawable(new BitmapDrawable(view.getResources(), resource));
	}
}
