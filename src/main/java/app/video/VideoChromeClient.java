/*
 * Routes WebChromeClient callbacks to the activity's views. Load progress goes to its progress
 * bar, console messages are swallowed and every permission request is denied. A page's custom view
 * replaces the WebView on screen until it is hidden again.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.player.CloudInitExecutor;

public final class VideoChromeClient extends WebChromeClient {
    public final CloudInitExecutor activity;

    public VideoChromeClient(CloudInitExecutor videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return this.activity.progressBar;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each message as handled, so none reach the default console logging.
        return true;
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        CloudInitExecutor videoPlayActivity = this.activity;
        // The null check turns a repeated hide, or a hide with no view shown, into a no-op. Both
        // fields are cleared so the next show starts fresh.
        if (videoPlayActivity.customView != null) {
            ((ViewGroup) videoPlayActivity.findViewById(android.R.id.content)).removeView(videoPlayActivity.customView);
            videoPlayActivity.webView.setVisibility(View.VISIBLE);
            videoPlayActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            videoPlayActivity.customView = null;
            CustomViewCallback customViewCallback = videoPlayActivity.customViewCallback;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                videoPlayActivity.customViewCallback = null;
            }
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // Denies every requested resource without looking at its origin.
        permissionRequest.deny();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        this.activity.progressBar.setProgress(i);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        CloudInitExecutor videoPlayActivity = this.activity;
        videoPlayActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ((ViewGroup) videoPlayActivity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayActivity.webView.setVisibility(View.GONE);
        videoPlayActivity.progressBar.setVisibility(View.GONE);
        videoPlayActivity.customView = view;
        videoPlayActivity.customViewCallback = customViewCallback;
    }
}
