/*
 * Stand-in for the image loader's retriever: get gives the request manager of a context.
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

	public RequestManager get(Context context) {
		return new RequestManager(glide, context);
	}
}
