/*
 * Stand-in for the image loader's request: load sets the URL, into downloads it on a background
 * thread, decodes it and hands it to the target on the UI thread, unless a later load or clear
 * has been made for the target's view. A failed load leaves the view as it was.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
	public final Glide glide;
	public final RequestManager requestManager;
	public final Class transcodeClass;
	public final Context context;
	public String model;

	public RequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		this.glide = glide;
		this.requestManager = requestManager;
		this.transcodeClass = transcodeClass;
		this.context = context;
	}

	public RequestBuilder load(String url) {
		this.model = url;
		return this;
	}

	public void into(final ImageViewTarget target, BaseRequestOptions<?> options) {
		final String url = this.model;
		final Object load = new Object();
		glide.latestLoads.put(target.view, load);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setUseCaches(isCacheable);
					final Bitmap bitmap;
					try (InputStream in = connection.getInputStream()) {
						bitmap = BitmapFactory.decodeStream(in);
					}
					if (bitmap == null) {
						throw new IllegalStateException("cannot decode " + url);
					}
					target.view.post(new Runnable() {
						@Override
						public void run() {
							if (glide.latestLoads.get(target.view) != load) {
								return;
							}
							target.onResourceReady(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("Glide", "load failed: " + url, e);
				}
			}
		}).start();
	}
}
