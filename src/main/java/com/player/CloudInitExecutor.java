/*
 * The player. It loads the url extra in a WebView under the title extra, with VideoWebViewClient
 * and VideoChromeClient handling the page and PlayerJsBridge exposed as "Android". Pulling the
 * page down reloads it.
 */
package com.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.PlayerJsBridge;
import app.video.VideoChromeClient;
import app.video.VideoWebViewClient;

import com.videoapp.R;

import web.WebHost;

public final class CloudInitExecutor extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	public WebView webView;
	public ProgressBar progressBar;
	public SwipeRefreshLayout swipeRefreshLayout;
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;
	/** URL parts of the ad hosts that the injected scripts hide too. */
	public final String[] adPatterns = {"googleads", "doubleclick", "googlesyndication"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		setTitle(getIntent().getStringExtra("title"));
		webView = findViewById(R.id.webView);
		progressBar = findViewById(R.id.progressBar);
		swipeRefreshLayout = findViewById(R.id.swipeRefresh);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setWebChromeClient(new VideoChromeClient(this));
		PlayerJsBridge bridge = new PlayerJsBridge();
		bridge.host = new WebHost();
		bridge.host.activity = this;
		webView.addJavascriptInterface(bridge, "Android");
		swipeRefreshLayout.setOnRefreshListener(this);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onRefresh() {
		webView.reload();
	}

	public static boolean isBlockedUrl(CloudInitExecutor activity, String url) {
		for (String pattern : activity.adPatterns) {
			if (url.contains(pattern)) {
				return true;
			}
		}
		return false;
	}
}
