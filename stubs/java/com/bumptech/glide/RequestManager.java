/*
 * Stand-in for the minified image loader's request manager: f is the loader, g the context that
 * requests are made for.
 */
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
	public final Glide f;
	public final Context g;

	public RequestManager(Glide glide, Context context) {
		this.f = glide;
		this.g = context;
	}
}
