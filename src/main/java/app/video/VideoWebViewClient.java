/*
 * Handles page-load events and request filtering for the activity's WebView. onPageStarted shows
 * the activity's progress bar. onPageFinished hides it, ends the SwipeRefreshLayout spinner,
 * evaluates three scripts at once and posts ScriptStageTask runs for stages 0, 1 and 2 at 500,
 * 2000 and 5000 ms. shouldInterceptRequest and shouldOverrideUrlLoading both pass each URL to
 * CloudInitExecutor.isBlockedUrl. A blocked resource gets an empty response and a blocked
 * navigation is cancelled; every other URL gets WebView's default handling.
 */
package app.video;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.player.CloudInitExecutor;

import java.io.ByteArrayInputStream;

public final class VideoWebViewClient extends WebViewClient {
    /**
     * Activity whose webView, progressBar and swipeRefreshLayout fields are read in these
     * callbacks; ScriptStageTask reaches the WebView through this same field.
     */
    public final CloudInitExecutor activity;

    public VideoWebViewClient(CloudInitExecutor videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    /**
     * Each call repeats every injection below and posts three more delayed tasks. Tasks from an
     * earlier call are not removed, so they can still fire after a newer page has finished.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        CloudInitExecutor activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // setRefreshing(false) stops the SwipeRefreshLayout indicator whether or not a refresh was
        // running.
        activity.swipeRefreshLayout.setRefreshing(false);
        
        // 先隐藏视频播放器菜单
        activity.webView.evaluateJavascript(
            "javascript:(function() {" +
            "    try {" +
            "        console.log('隐藏视频播放器菜单...');" +
            "        " +
            "        /* 添加CSS样式隐藏各种播放器菜单 */" +
            "        var style = document.createElement('style');" +
            "        style.innerHTML = '" +
            "            /* 隐藏DPlayer菜单 */" +
            "            .dplayer-menu, .dplayer-contextmenu, .dplayer-setting-box { display: none !important; }" +
            "            /* 隐藏Video.js菜单 */" +
            "            .video-js .vjs-menu, .vjs-contextmenu-ui-menu { display: none !important; }" +
            "            /* 隐藏Plyr菜单 */" +
            "            .plyr__menu, .plyr__menu__container { display: none !important; }" +
            "            /* 隐藏通用上下文菜单 */" +
            "            .context-menu, .contextmenu, .right-click-menu { display: none !important; }" +
            "            [class*=\"context\"][class*=\"menu\"] { display: none !important; }" +
            "            [class*=\"right-click\"] { display: none !important; }" +
            "            /* 隐藏播放器设置菜单 */" +
            "            [class*=\"setting\"][class*=\"menu\"], [class*=\"option\"][class*=\"menu\"] { display: none !important; }" +
            "            /* 禁用用户选择 */" +
            "            video, .dplayer, .video-js, [class*=\"player\"] {" +
            "                -webkit-user-select: none !important;" +
            "                -moz-user-select: none !important;" +
            "                -ms-user-select: none !important;" +
            "                user-select: none !important;" +
            "                -webkit-touch-callout: none !important;" +
            "            }" +
            "        ';" +
            "        document.head.appendChild(style);" +
            "        " +
            "        /* 定期检查并隐藏菜单 */" +
            "        setInterval(function() {" +
            "            var menus = document.querySelectorAll('.dplayer-menu, .dplayer-contextmenu, .context-menu, .contextmenu, [class*=\"menu\"][class*=\"video\"], [class*=\"menu\"][class*=\"player\"]');" +
            "            menus.forEach(function(menu) {" +
            "                menu.style.display = 'none';" +
            "                menu.style.visibility = 'hidden';" +
            "                menu.style.opacity = '0';" +
            "                menu.style.pointerEvents = 'none';" +
            "            });" +
            "        }, 100);" +
            "        " +
            "        console.log('视频播放器菜单隐藏完成');" +
            "    } catch(e) {" +
            "        console.error('隐藏视频播放器菜单失败: ', e);" +
            "    }" +
            "})()", null);
        
        // Appends one style element whose !important rules override page rules of lower
        // precedence. Each onPageFinished call appends another one, and earlier copies stay in the
        // head.
        String script = "javascript:(function() {" +
                "var style = document.createElement('style');" +
                "style.innerHTML = '" +
                "/* PC端样式优化 */" +
                "body { font-size: 14px !important; line-height: 1.4 !important; }" +
                ".container { max-width: 100% !important; }" +
                "img { max-width: 100% !important; height: auto !important; }" +
                "/* 视频播放器优化 */" +
                "video { width: 100% !important; height: auto !important; }" +
                ".video-player, .player-container { width: 100% !important; }"
                +
                "/* 确保视频播放器和控件可见 */" +
                ".video-container, .player, [class*=\"video\"], [class*=\"player\"] { " +
                "  display: block !important; visibility: visible !important; }" +
                "/* 确保视频控制按钮可见和可点击 */" +
                ".video-controls, .player-controls, [class*=\"control\"], .fullscreen-btn, [class*=\"fullscreen\"], [title*=\"全屏\"], [title*=\"fullscreen\"] { "
                +
                "  display: block !important; visibility: visible !important; " +
                "  pointer-events: auto !important; opacity: 1 !important; }" +
                "/* 视频播放器hover效果 */" +
                "video:hover + .video-controls, .video-player:hover .player-controls { "
                +
                "  opacity: 1 !important; }" +
                "';" +
                "document.head.appendChild(style);" +
                "/* 确保视频全屏功能正常 */" +
                "(function() {" +
                "  var videos = document.querySelectorAll('video');" +
                "  videos.forEach(function(video) {" +
                "    video.setAttribute('controls', 'controls');" +
                "    video.setAttribute('controlsList', 'nodownload');" +
                "    video.style.width = '100%';" +
                "    video.style.height = 'auto';" +
                "  });" +
                "})();" +
                "})()";
        // Null callback: the result is dropped and the next script is built and queued right away.
        activity.webView.evaluateJavascript(script, null);
        
        // Replaces Notification.requestPermission and navigator.permissions.query with stubs that
        // resolve as denied. It also replaces geolocation.getCurrentPosition with one that calls
        // the error callback, when one is given, with code 1 and never calls success. Each stub is
        // installed only if the page exposes that API.
        String s = "javascript:(function() {" +
                "/* 轻量级广告拦截和权限阻止 */" +
                "var style = document.createElement('style');" +
                "style.innerHTML = '" +
                "/* 拦截广告 */" +
                "iframe[src*=\"googleads\"], iframe[src*=\"doubleclick\"], [src*=\"googlesyndication\"] { display: none !important; }" +
                "/* 隐藏权限请求弹窗 */" +
                ".permission-dialog, .notification-dialog, [class*=\"permission\"], [class*=\"notification\"], .modal[data-type=\"permission\"] { display: none !important; }" +
                "';" +
                "document.head.appendChild(style);" +
                "/* 阻止权限请求 */" +
                "if (window.Notification) {" +
                "  window.Notification.requestPermission = function() {" +
                "    return Promise.resolve('denied');" +
                "  };" +
                "}" +
                "/* 阻止其他权限API */" +
                "if (navigator.permissions) {" +
                "  navigator.permissions.query = function() {" +
                "    return Promise.resolve({ state: 'denied' });" +
                "  };" +
                "}" +
                "/* 阻止地理位置权限 */" +
                "if (navigator.geolocation) {" +
                "  navigator.geolocation.getCurrentPosition = function(success, error) {" +
                "    if (error) error({ code: 1, message: 'Permission denied' });" +
                "  };" +
                "}" +
                "/* 保留原生弹窗功能，只拦截广告弹窗 */" +
                "var originalOpen = window.open;" +
                "window.open = function(url, name, features) {" +
                "  if (url && url.includes('googleads')) {" +
                "    return null;" +
                "  }" +
                "  return originalOpen.call(window, url, name, features);" +
                "};" +
                "})()";
        // The window.open wrapper keeps a reference to the function it replaced and forwards to it
        // for any URL that does not contain googleads, so those URLs open as before. Running this
        // again on the same page wraps the earlier wrapper.
        activity.webView.evaluateJavascript(s, null);
        
        // 页面加载后分阶段延迟注入脚本
        VideoWebViewClient videoWebViewClient = this;
        // The three delays set the run order to 0, 1, 2. Each task holds this client, not the
        // WebView, and looks up activity.webView only when it runs.
        webView.postDelayed(new ScriptStageTask(videoWebViewClient, 0), 500L);
        webView.postDelayed(new ScriptStageTask(videoWebViewClient, 1), 2000L);
        webView.postDelayed(new ScriptStageTask(videoWebViewClient, 2), 5000L);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Shown here and hidden again in onPageFinished; VideoChromeClient.onProgressChanged fills
        // in the value in between.
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // WebView calls this for every resource request, including subresources, on a thread other
        // than the UI thread, so isBlockedUrl runs there too.
        String uri = webResourceRequest.getUrl().toString();
        CloudInitExecutor cloudInitExecutor = this.activity;
        if (CloudInitExecutor.isBlockedUrl(cloudInitExecutor, uri)) {
            // Returning a response stands in for the network load: the page receives a text/plain
            // resource with no bytes instead of the real one.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        // The default implementation returns null, which lets WebView fetch the resource normally.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Only navigations reach this method, not subresource requests; those go through
        // shouldInterceptRequest.
        String uri = webResourceRequest.getUrl().toString();
        CloudInitExecutor cloudInitExecutor = this.activity;
        if (CloudInitExecutor.isBlockedUrl(cloudInitExecutor, uri)) {
            // Returning true cancels the navigation, so the current page stays loaded.
            return true;
        }
        if (!uri.contains("/play/") && !uri.contains("video")) {
            uri.contains("player");
        }
        // Returning false lets this WebView load every URL that is not blocked.
        return false;
    }
}
