/*
 * Runs one delayed stage of script evaluation in the activity's WebView, with the branch picked by
 * the stage number given at construction. VideoWebViewClient.onPageFinished creates three tasks
 * with stages 0, 1 and 2 and posts them with WebView.postDelayed at 500, 2000 and 5000 ms, so
 * run() executes on the UI thread in that order. Each task reaches the WebView through its
 * client's activity field only when it runs, and every script goes to evaluateJavascript with a
 * null callback, so no result comes back to Java.
 */
package app.video;

import com.player.CloudInitExecutor;

// 阶段 0 注入全部脚本，之后的阶段只重新隐藏播放器菜单
public final class ScriptStageTask implements Runnable {
    /**
     * Chooses the branch in run(). 0 evaluates three scripts; 1 and every other value evaluate one
     * script. There is no range check, so 2 or a negative number both take the default branch.
     */
    public final int stage;
    /**
     * Owning client. Only its activity field is read, and only inside run(), so the activity's
     * webView must still be set when the delayed task fires.
     */
    public final VideoWebViewClient client;

    /**
     * Argument order is client first, then stage, the reverse of the field declarations; callers
     * pass (this, 0), (this, 1) and (this, 2).
     */
    public ScriptStageTask(VideoWebViewClient videoWebViewClient, int i) {
        this.stage = i;
        this.client = videoWebViewClient;
    }

    /**
     * evaluateJavascript must be called on the UI thread; that holds because WebView.postDelayed
     * delivers this Runnable on the view's UI thread.
     */
    @Override
    public final void run() {
        // Plain int switch. For example, the task posted with stage 2 matches neither case 0 nor
        // case 1 and lands in default.
        switch (this.stage) {
            case 0: {
                // Read once into a local, so the three evaluations in this stage all go through
                // the same activity reference.
                CloudInitExecutor activity = this.client.activity;
                // Assembled by plain concatenation with no line breaks between the pieces, so the
                // WebView gets the whole script as a single line; any piece added here must stay
                // valid JavaScript when joined that way. The leading javascript: is parsed as a
                // statement label, so the function expression after it is what runs.
                String pullRefreshScript = "javascript:(function() {" +
                        "    try {" +
                        "        console.log('禁用下拉刷新功能...');" +
                        "        " +
                        "        /* 禁用触摸滚动和下拉刷新 */" +
                        "        document.body.style.overscrollBehavior = 'none';" +
                        "        document.body.style.touchAction = 'manipulation';" +
                        "        document.documentElement.style.overscrollBehavior = 'none';" +
                        "        document.documentElement.style.touchAction = 'manipulation';" +
                        "        " +
                        "        /* 阻止默认的触摸事件 */" +
                        "        var preventPullToRefresh = function(e) {" +
                        "            try {" +
                        "                if (window.scrollY === 0 && e.touches && e.touches.length > 0) {" +
                        "                    e.preventDefault();" +
                        "                }" +
                        "            } catch(err) {" +
                        "                console.log('preventPullToRefresh error:', err);" +
                        "            }" +
                        "        };" +
                        "        " +
                        "        try {" +
                        "            document.addEventListener('touchstart', preventPullToRefresh, { passive: false });" +
                        "            document.addEventListener('touchmove', preventPullToRefresh, { passive: false });" +
                        "        } catch(err) {" +
                        "            console.log('addEventListener error:', err);" +
                        "        }" +
                        "        " +
                        "        /* 禁用页面滚动（全屏视频模式） */" +
                        "        document.body.style.overflow = 'hidden';" +
                        "        document.documentElement.style.overflow = 'hidden';" +
                        "        " +
                        "        console.log('下拉刷新功能已禁用');" +
                        "    } catch(e) {" +
                        "        console.error('禁用下拉刷新失败: ', e);" +
                        "    }" +
                        "})()";
                // A null callback discards the evaluation result, so a script that throws or does
                // not parse gives no signal back to this method.
                activity.webView.evaluateJavascript(pullRefreshScript, null);
                // Second script of stage 0, built under the same single-line concatenation rule.
                // Its console.log and console.error calls reach
                // VideoChromeClient.onConsoleMessage, which returns true for every message, so
                // they are not shown in the default console output.
                String fullscreenScript = "javascript:(function() {" +
                        "    try {" +
                        "        console.log('优化全屏体验...');" +
                        "        " +
                        "        /* 确保视频可以进入全屏 */" +
                        "        var videos = document.querySelectorAll('video');" +
                        "        videos.forEach(function(video) {" +
                        "            video.setAttribute('webkit-playsinline', 'false');" +
                        "            video.setAttribute('playsinline', 'false');" +
                        "            video.controls = true;" +
                        "            " +
                        "            /* 禁用视频右键菜单和长按菜单 */" +
                        "            video.oncontextmenu = function(e) {" +
                        "                e.preventDefault();" +
                        "                return false;" +
                        "            };" +
                        "            " +
                        "            /* 禁用选择文本 */" +
                        "            video.onselectstart = function(e) {" +
                        "                e.preventDefault();" +
                        "                return false;" +
                        "            };" +
                        "            " +
                        "            /* 禁用拖拽 */" +
                        "            video.ondragstart = function(e) {" +
                        "                e.preventDefault();" +
                        "                return false;" +
                        "            };" +
                        "        });" +
                        "        " +
                        "        /* 全局禁用上下文菜单（针对视频区域） */" +
                        "        document.addEventListener('contextmenu', function(e) {" +
                        "            /* 禁用所有上下文菜单 */" +
                        "            e.preventDefault();" +
                        "            e.stopPropagation();" +
                        "            return false;" +
                        "        }, true);" +
                        "        " +
                        "        /* 禁用触摸事件（防止长按菜单） */" +
                        "        document.addEventListener('touchstart', function(e) {" +
                        "            if (e.target.tagName === 'VIDEO' || e.target.closest('video') || " +
                        "                e.target.closest('.dplayer') || e.target.closest('.video-js') || " +
                        "                e.target.closest('[class*=\"player\"]')) {" +
                        "                /* 允许单击，但阻止长按 */" +
                        "                var touchStartTime = Date.now();" +
                        "                var touchHandler = function(te) {" +
                        "                    var touchDuration = Date.now() - touchStartTime;" +
                        "                    if (touchDuration > 500) { /* 长按超过500ms */" +
                        "                        te.preventDefault();" +
                        "                        te.stopPropagation();" +
                        "                        return false;" +
                        "                    }" +
                        "                };" +
                        "                document.addEventListener('touchend', touchHandler, { once: true });" +
                        "            }" +
                        "        }, true);" +
                        "        " +
                        "        /* 监听新添加的视频元素 */" +
                        "        var observer = new MutationObserver(function(mutations) {" +
                        "            mutations.forEach(function(mutation) {" +
                        "                if (mutation.type === 'childList') {" +
                        "                    mutation.addedNodes.forEach(function(node) {" +
                        "                        if (node.nodeType === 1) {" +
                        "                            if (node.tagName === 'VIDEO') {" +
                        "                                /* 为新视频元素禁用上下文菜单 */" +
                        "                                node.oncontextmenu = function(e) {" +
                        "                                    e.preventDefault();" +
                        "                                    return false;" +
                        "                                };" +
                        "                                node.onselectstart = function(e) {" +
                        "                                    e.preventDefault();" +
                        "                                    return false;" +
                        "                                };" +
                        "                                node.ondragstart = function(e) {" +
                        "                                    e.preventDefault();" +
                        "                                    return false;" +
                        "                                };" +
                        "                            } else if (node.querySelector && node.querySelector('video')) {" +
                        "                                /* 为包含视频的新元素处理 */" +
                        "                                var newVideos = node.querySelectorAll('video');" +
                        "                                newVideos.forEach(function(video) {" +
                        "                                    video.oncontextmenu = function(e) {" +
                        "                                        e.preventDefault();" +
                        "                                        return false;" +
                        "                                    };" +
                        "                                    video.onselectstart = function(e) {" +
                        "                                        e.preventDefault();" +
                        "                                        return false;" +
                        "                                    };" +
                        "                                    video.ondragstart = function(e) {" +
                        "                                        e.preventDefault();" +
                        "                                        return false;" +
                        "                                    };" +
                        "                                });" +
                        "                            }" +
                        "                        }" +
                        "                    });" +
                        "                }" +
                        "            });" +
                        "        });" +
                        "        " +
                        "        observer.observe(document.body, {" +
                        "            childList: true," +
                        "            subtree: true" +
                        "        });" +
                        "        " +
                        "        console.log('全屏体验优化完成');" +
                        "    } catch(e) {" +
                        "        console.error('全屏体验优化失败: ', e);" +
                        "    }" +
                        "})()";
                // Evaluated right after the first script, again with a null callback; this method
                // never waits for either one to finish.
                activity.webView.evaluateJavascript(fullscreenScript, null);
                // The same text as the case 1 and default scripts and as the first script in
                // VideoWebViewClient.onPageFinished. For one finished page it is therefore
                // evaluated four times: once in onPageFinished and once in each of stages 0, 1 and
                // 2. Editing one copy leaves the other three unchanged.
                String hideMenuScript = "javascript:(function() {" +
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
                        "})()";
                // Last evaluation of stage 0, so the three scripts are handed to the WebView in
                // the order they are built here.
                activity.webView.evaluateJavascript(hideMenuScript, null);
                // Each case returns on its own; the switch has no fall-through between branches.
                return;
            }
            // Stage 1, posted for 2000 ms after the page finished; it evaluates only the menu
            // script.
            case 1: {
                // Identical to the stage 0 and default copies; keep all of them matching when one
                // is changed.
                String hideMenuScript = "javascript:(function() {" +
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
                        "})()";
                // Reads client.activity.webView at run time rather than at construction, so the
                // script goes to whatever WebView the activity holds when the 2000 ms delay ends.
                this.client.activity.webView.evaluateJavascript(hideMenuScript, null);
                return;
            }
            // Stage 2, posted for 5000 ms after the page finished, and any stage value other than
            // 0 or 1.
            default: {
                // Same menu script as in stages 0 and 1; this is its fourth evaluation for the
                // page.
                String hideMenuScript = "javascript:(function() {" +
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
                        "})()";
                // Null callback again, so the task finishes as soon as the script is queued.
                this.client.activity.webView.evaluateJavascript(hideMenuScript, null);
                // Nothing reschedules this task, so stage 2 is the last delayed evaluation for a
                // given onPageFinished call.
                return;
            }
        }
    }
}
