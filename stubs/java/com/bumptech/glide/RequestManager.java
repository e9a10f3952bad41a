/*
 * Stand-in for the image loader's request manager: glide is the loader, context the one that
 * requests are made for. clear cancels a view's running load and drops its picture.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public final class RequestManager {
	public final Glide glide;
	public final Context context;

	public RequestManager(Glide glide, Context context) {
		this.glide = glide;
		this.context = context;
	}

	public void clear(ImageView view) {
		glide.latestLoads.remove(view);
		view.setImageDrawable(null);
	}
}
