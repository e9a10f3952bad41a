/*
 * Exposes play to JavaScript. When a host is set, it opens another CloudInitExecutor player with
 * the given url and title extras, and a null host makes the call do nothing.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.player.CloudInitExecutor;

import web.WebHost;

public final class PlayerJsBridge {
	public WebHost host;

	@JavascriptInterface
	public void play(String url, String title) {
		WebHost webHost = this.host;
		if (webHost != null) {
			// The cast throws ClassCastException unless the host's activity is a
			// CloudInitExecutor.
			Context context = (CloudInitExecutor) webHost.activity;
			Intent intent = new Intent(context, CloudInitExecutor.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			context.startActivity(intent);
		}
	}
}
