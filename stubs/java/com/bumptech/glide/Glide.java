/*
 * Stand-in for the minified image loader's entry point: one instance per process, holding the
 * application context (c), the retriever (j) that hands out request managers, and the latest load
 * of each view, so that only that load sets its picture.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Map;
import java.util.WeakHashMap;

public final class Glide {
	private static Glide instance;

	public final Context c;
	public final RequestManagerRetriever j;
	// read and written on the UI thread only
	final Map<View, Object> latestLoads = new WeakHashMap<>();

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
