/*
 * Stand-in for the minified image loader's request: y sets the URL, x downloads it on a
 * background thread, decodes it and sets it on the target's view on the UI thread, unless a later
 * load or clear has been made for that view. A failed load leaves the view as it was.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import G1.a_2;
import H1.b_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RequestBuilder extends a_2 {
	public final Glide I;
	public final RequestManager manager;
	public final Class H;
	public final Context context;
	public String model;

	public RequestBuilder(Glide glide, RequestManager manager, Class transcodeClass, Context context) {
		this.I = glide;
		this.manager = manager;
		this.H = transcodeClass;
		this.context = context;
	}

	public RequestBuilder y(String url) {
		this.model = url;
		return this;
	}

	@Override
	public RequestBuilder clone() {
		return (RequestBuilder) super.clone();
	}

	public void x(final b_2 target, a_2 options) {
		final String url = this.model;
		final Object load = new Object();
		I.latestLoads.put(target.view, load);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setUseCaches(!g(f, SKIP_CACHE));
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
							if (I.latestLoads.get(target.view) != load) {
								return;
							}
							target.set(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("Glide", "load failed: " + url, e);
				}
			}
		}).start();
	}
}
