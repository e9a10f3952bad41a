/*
 * Stand-in for the image loader's entry point: one instance per process, holding the retriever
 * that hands out request managers, and the latest load of each view, so that only that load sets
 * its picture.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Map;
import java.util.WeakHashMap;

public final class Glide {
	private static Glide instance;

	private final RequestManagerRetriever requestManagerRetriever;
	// read and written on the UI thread only
	final Map<View, Object> latestLoads = new WeakHashMap<>();

	private Glide() {
		this.requestManagerRetriever = new RequestManagerRetriever(this);
	}

	public static synchronized Glide get(Context context) {
		if (instance == null) {
			instance = new Glide();
		}
		return instance;
	}

	public RequestManagerRetriever getRequestManagerRetriever() {
		return requestManagerRetriever;
	}
}
