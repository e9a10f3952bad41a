/*
 * Stand-in for the minified image loader's request manager: f is the loader, g the context that
 * requests are made for. clear cancels a view's running load and drops its picture.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public final class RequestManager {
	public final Glide f;
	public final Context g;

	public RequestManager(Glide glide, Context context) {
		this.f = glide;
		this.g = context;
	}

	public void clear(ImageView view) {
		f.latestLoads.remove(view);
		view.setImageDrawable(null);
	}
}
