/*
 * Stand-in for the minified image loader's retriever: b gives the request manager of a context.
 */
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class RequestManagerRetriever {
	private final Glide glide;

	public RequestManagerRetriever(Glide glide) {
		this.glide = glide;
	}

	public RequestManager b(Context context) {
		return new RequestManager(glide, context);
	}
}
