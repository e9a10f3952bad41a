/*
 * Drives the player activity under Robolectric by calling its WebViewClient and WebChromeClient
 * directly, since the shadow WebView loads no page and runs no script. It checks the loaded url
 * and title, the progress and refresh state around a page load, the timing and syntax of the
 * injected scripts, ad blocking, fullscreen video, permission denial, pull-to-refresh and the
 * bridge's play call. Scripts are seen only as the strings given to evaluateJavascript, and the
 * delayed stages run only when the paused main looper is idled forward.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.player.CloudInitExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private static final String URL = "http://127.0.0.1:8765/play/1/1.html";
	private CloudInitExecutor activity;
	private ShadowWebView web;
	private WebViewClient client;
	private WebChromeClient chrome;

	@Before
	public void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudInitExecutor.class)
				.putExtra("url", URL).putExtra("title", "星河");
		activity = Robolectric.buildActivity(CloudInitExecutor.class, intent).setup().get();
		web = shadowOf(activity.webView);
		// These are the clients that onCreate set, read back from the shadow so the tests can call
		// their callbacks.
		client = web.getWebViewClient();
		chrome = web.getWebChromeClient();
	}

	/**
	 * A main-frame GET with no headers for the client callbacks. Every field but the url is fixed.
	 */
	private static WebResourceRequest request(String url) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		};
	}

	@Test
	public void loadsUrlUnderTitleWithBridge() {
		assertEquals(URL, web.getLastLoadedUrl());
		assertEquals("星河", activity.getTitle().toString());
		// The bridge must be registered under the name "Android", which the page's scripts use.
		assertTrue(web.getJavascriptInterface("Android") instanceof PlayerJsBridge);
	}

	@Test
	public void pageLoadShowsProgressThenRunsScriptStages() {
		client.onPageStarted(activity.webView, URL, null);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		chrome.onProgressChanged(activity.webView, 40);
		assertEquals(40, activity.progressBar.getProgress());
		// Set by hand so the test can see onPageFinished clear the refresh state.
		activity.swipeRefreshLayout.setRefreshing(true);

		client.onPageFinished(activity.webView, URL);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertFalse(activity.swipeRefreshLayout.isRefreshing());
		assertTrue(web.getLastEvaluatedJavascript().contains("Permission denied"));
		// each stage ends with the menu script, at 500, 2000 and 5000 ms
		for (long delay : new long[] {500, 1500, 3000}) {
			// A marker script becomes the last one evaluated. One ms before a stage is due the
			// marker is still last, and one ms later the stage's menu script has replaced it, so
			// each stage is pinned to its exact time. The delays are the gaps between stages: 500,
			// then 1500 to reach 2000, then 3000 to reach 5000.
			activity.webView.evaluateJavascript("before stage", null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
			assertEquals("before stage", web.getLastEvaluatedJavascript());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
			assertTrue(web.getLastEvaluatedJavascript().contains("隐藏视频播放器菜单"));
		}
	}

	@Test
	public void injectedScriptsParse() {
		WebView attached = activity.webView;
		List<String> scripts = new ArrayList<>();
		// The test expects the clients to evaluate on activity.webView, not on the view passed to
		// onPageFinished, so this recording WebView catches all of them while the attached one is
		// the one passed in.
		activity.webView = new WebView(activity) {
			@Override
			public void evaluateJavascript(String script, ValueCallback<String> callback) {
				scripts.add(script);
			}
		};
		client.onPageFinished(attached, URL);
		// Five seconds covers the last stage at 5000 ms; 8 is the count of scripts over the finish
		// and all stages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(8, scripts.size());
		// Rhino only compiles each script, in ES6 interpreted mode, without running it, so a
		// syntax error in any injected script fails the test.
		try (org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter()) {
			js.setInterpretedMode(true);
			js.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
			for (String script : scripts) {
				js.compileString(script, "injected", 1, null);
			}
		}
	}

	@Test
	public void adUrlsAreBlockedOthersPass() throws Exception {
		for (String ad : new String[] {"https://googleads.g.example/a.js", "https://ad.doubleclick.net/x", "https://pagead2.googlesyndication.com/y"}) {
			WebResourceResponse response = client.shouldInterceptRequest(activity.webView, request(ad));
			// A blocked request gets an empty body rather than null, so the WebView loads nothing
			// in its place; -1 on the first read means no bytes. Navigating to an ad is also
			// cancelled.
			assertEquals(-1, response.getData().read());
			assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(ad)));
		}
		// null lets the WebView fetch the page itself, and a non-ad play url must not be
		// overridden.
		assertNull(client.shouldInterceptRequest(activity.webView, request(URL)));
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("http://127.0.0.1:8765/play/2/1.html")));
	}

	@Test
	public void fullscreenViewReplacesWebViewUntilHidden() {
		View video = new View(activity);
		boolean[] hidden = new boolean[1];
		// The callback records whether the client called onCustomViewHidden on leaving fullscreen.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		// The fullscreen view goes into the activity's content frame while the WebView is hidden.
		assertSame(activity.findViewById(android.R.id.content), video.getParent());
		assertEquals(View.GONE, activity.webView.getVisibility());

		chrome.onHideCustomView();
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, activity.webView.getVisibility());
		assertTrue(hidden[0]);
		assertNull(activity.customView);
		// A second hide with no fullscreen view must not throw.
		chrome.onHideCustomView();
	}

	@Test
	public void permissionRequestsAreDenied() {
		boolean[] denied = new boolean[1];
		// grant fails the test, so only a deny passes.
		chrome.onPermissionRequest(new PermissionRequest() {
			public Uri getOrigin() { return Uri.parse(URL); }
			public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
			public void grant(String[] resources) { throw new AssertionError("granted"); }
			public void deny() { denied[0] = true; }
		});
		assertTrue(denied[0]);
	}

	@Test
	public void pullingDownReloads() {
		ViewGroup layout = activity.swipeRefreshLayout;
		long now = SystemClock.uptimeMillis();
		// The finger moves 390 px down, beyond SwipeRefreshLayout's 64 dp threshold. The WebView
		// cannot scroll up, so the down position is kept.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		assertTrue(activity.swipeRefreshLayout.isRefreshing());
		// The pull sets refreshing, and onRefresh reloads the WebView exactly once.
		assertEquals(1, web.getReloadInvocations());
	}

	@Test
	public void bridgePlayOpensPlayerAndIgnoresMissingHost() {
		PlayerJsBridge bridge = (PlayerJsBridge) web.getJavascriptInterface("Android");
		// play starts a new player for the given url and title from the activity held in host.
		bridge.play("http://127.0.0.1:8765/play/2/1.html", "远航");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CloudInitExecutor.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8765/play/2/1.html", intent.getStringExtra("url"));
		assertEquals("远航", intent.getStringExtra("title"));

		// With no host, play must start nothing and must not throw.
		bridge.host = null;
		bridge.play(URL, "星河");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
