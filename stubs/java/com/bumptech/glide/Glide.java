/*
 * Stand-in for the minified image loader's entry point: one instance per process, holding the
 * application context (c) and the retriever (j) that hands out request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class Glide {
	private static Glide instance;

	public final Context c;
	public final RequestManagerRetriever j;

	private Glide(Context context) {
		this.c = context;
		this.j = new RequestManagerRetriever(this);
	}

	public static synchronized Glide a(Context context) {
		if (instance == null) {
			instance = new Glide(context.getApplicationContext());
		}
		return instance;
	}
}
