/*
 * The launcher. It shows the category tabs over a grid of videos, pages the grid on scroll and
 * opens a tapped video's player. The network work runs on threads through VodFetchTask and
 * WorkerTask, which post their results back to this activity.
 */
package com.videoapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.EndlessScrollListener;
import app.video.VodFetchTask;
import app.video.VodItem;
import app.video.VodListAdapter;

import callbacks.ItemCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import workers.WorkerTask;

public final class ApiReadManager extends Activity implements ItemCallback {
	public int page = 1;
	public int categoryId;
	public View loadingView;
	public ViewGroup categoryBar;
	public VodListAdapter adapter;
	public boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		categoryBar = findViewById(R.id.categoryBar);
		loadingView = findViewById(R.id.loadingView);
		RecyclerView grid = findViewById(R.id.videoGrid);
		adapter = new VodListAdapter();
		adapter.items = new ArrayList();
		adapter.callback = this;
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		grid.setLayoutManager(layoutManager);
		grid.setAdapter(adapter);
		grid.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
		new Thread(new VodFetchTask(this, 1)).start();
		new Thread(new WorkerTask(0, 2, this)).start();
	}

	@Override
	public void onItemClick(VodItem item) {
		new Thread(new WorkerTask(Integer.parseInt(item.id), 1, this)).start();
	}

	public String apiUrl() {
		return getString(R.string.api_url);
	}

	/** GETs url and returns its body read as UTF-8; a status other than 200 throws. */
	public String requestText(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
