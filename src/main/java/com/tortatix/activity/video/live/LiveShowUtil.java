/*
 * Static controller for one live-stream overlay, a LiveShowView added to an Activity's content.
 * openLiveShowView reuses the current overlay when the URL matches, or inflates a new layout after
 * releasing the old one. The other methods show, hide, resize and restyle the overlay, or route
 * WebView errors to its error layout, and each does nothing once the weak reference is empty.
 * Shared state persists between calls: the view and context references, the current config, screen
 * percent, half-screen flag, and a WebView id captured after attach. Release clears the id, the JS
 * bridge and the video player.
 */
package com.tortatix.activity.video.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LiveShowUtil {
    /**
     * Defaults to 80; openLiveShowView replaces it with config.playerScreenPercent only when that
     * value is non-zero.
     */
    public static int screenPercent = 80;
    public static boolean halfScreen = false;
    /**
     * Filled by the runnable posted in openLiveShowView, and reset to empty on every release.
     */
    private static String liveWebViewId = "";

    /**
     * Stores the percent for later opens and pushes it, with the current halfScreen flag, to the
     * overlay if one is still referenced.
     */
    public static void setScreenPercent(int percent) {
        LiveShowUtil.screenPercent = percent;
        if (liveShowViewRef != null && liveShowViewRef.get() != null) {
            liveShowViewRef.get().OnUpdateInfo("", LiveShowUtil.screenPercent, halfScreen);
        }
    }

    /**
     * Weak, so this static field does not keep a finished Activity's view tree alive.
     */
    private static WeakReference<LiveShowView> liveShowViewRef;
    /**
     * 直播相关配置
     */
    public static LiveInnerConfig liveConfig;
    /**
     * Application context, used by getContext for resource id lookups; it is first set on the
     * rebuild path of openLiveShowView.
     */
    private static WeakReference<Context> contextRef;

    /**
     * 打开直播浮窗
     */
    public static void openLiveShowView(Activity activity, LiveInnerConfig config) {
        if (null == activity || null == config) {
            Logger.e("LiveShowView", "Activity or config cannot be null!");
            return;
        }
        if (TextUtils.isEmpty(config.liveUrl) || null == config) {
            Logger.e("LiveShowView", "method openLiveShowView  necessary param cannot be null");
            return;
        }

        // Same-URL reuse path. For example, reopening the same URL with halfScreen changed from
        // false to true pushes an update with the new flag, then stores the config and redisplays
        // without rebuilding.
        if (null != liveConfig && TextUtils.equals(liveConfig.liveUrl,
                config.liveUrl)) {
            if (liveShowViewRef != null && liveShowViewRef.get() != null) {
                Logger.d("LiveShowView", "LIVE_SHOW_VIEW exist.");

                if(liveConfig.halfScreen != config.halfScreen) {
                    liveShowViewRef.get().OnUpdateInfo(config.getLiveUrl(), screenPercent, config.halfScreen, false);
                }

                liveConfig = config;
                halfScreen = config.halfScreen;
                // hideLiveShowView runs first, calling the player's resume(true), and the next
                // line makes the overlay visible again, so it ends VISIBLE.
                hideLiveShowView();
                setLiveShowVisible(true);
                return;
            } else {
                // The weak reference was cleared but the overlay may still be in this Activity, so
                // it is found again by the "gamediyview" id and rewrapped.
                View view = activity.findViewById(ResourceUtils.getIdId(getContext(), "gamediyview"));
                if (view != null) {
                    Logger.d("LiveShowView", "find view gamediyview.");
                    liveShowViewRef = new WeakReference<>((LiveShowView)view);
                    if(liveConfig.halfScreen != config.halfScreen) {
                        liveShowViewRef.get().OnUpdateInfo(config.getLiveUrl(), screenPercent, config.halfScreen, false);
                    }
                    liveConfig = config;
                    halfScreen = config.halfScreen;
                    hideLiveShowView();
                    setLiveShowVisible(true);
                    return;
                }
            }
        }
        // Reached for a new URL, or when no existing overlay is found: full rebuild.
        liveConfig = config;
        contextRef = new WeakReference<>(activity.getApplicationContext());

            int newPercent = config.playerScreenPercent;
            // Zero means the config gives no percent, so the previous screenPercent is kept.
            if(newPercent != 0){
                screenPercent = newPercent;
            }


        halfScreen = config.halfScreen;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) {
            View view = inflater.inflate(ResourceUtils.getLayoutId(getContext(),
                    "wp_act_layout_video_live_web"), null);
            if (null != view) {
                // Passing false keeps the liveConfig just assigned while tearing down the old
                // view, bridge and player.
                releaseLiveShowView(false);
                liveShowViewRef = new WeakReference<>((LiveShowView)view
                        .findViewById(ResourceUtils.getIdId(getContext(), "gamediyview")));
                if (null != liveShowViewRef.get()) {
                    liveShowViewRef.get().OnUpdateInfo(config.getLiveUrl(), screenPercent, config.halfScreen, false);

                    // Captured so the posted runnable can tell whether the overlay was replaced or
                    // closed before it ran.
                    final LiveShowView postedView = liveShowViewRef.get();
                    // Posted to run once the view is attached, which is when the WebView id is
                    // read.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skipping a stale overlay keeps it from overwriting the id of the
                            // current one.
                            if (liveShowViewRef == null || liveShowViewRef.get() != postedView) {
                                return;
                            }
                            liveWebViewId = WebViewManager.getInstance().getWebViewId(postedView.getLiveWebView());
                            Logger.d("openLiveShowView mLiveWebViewId = "+liveWebViewId);
                        }
                    });
                    setLiveShowVisible(true);
                    activity.addContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        Logger.d("openLiveShowView end.");
    }

    /**添加一个view到视频flow层的指定位置
     *
     * @param view 添加的view
     * @param ingdex zIndex，目前只支持2个， 0代表在底部，非零在上部
     */
    public static void addChildView(View view, int ingdex) {
        if (liveShowViewRef == null) return;
        RelativeLayout liveShowView = liveShowViewRef.get();
        if (liveShowView != null) {
            // Index 0 puts the view under existing children; any other value appends it on top.
            // For example, with 3 children and ingdex 5 the view goes to index 3.
            int zIndex = ingdex == 0 ? 0 : liveShowView.getChildCount();
            liveShowView.addView(view, zIndex);
        }
    }

    public static void onReceivedWebError(WebView webView, int errorCode, String description, String failingUrl) {
        if (liveShowViewRef == null
                || !(webView instanceof LiveShowWebView)
                || liveShowViewRef.get() == null) {
            return;
        }

        if(!NetworkUtils.isValidUrl(failingUrl)) {
            return;
        }

        if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(failingUrl))
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
            liveShowViewRef.get().showErrorLayout();
        }
    }

    public static void onReceivedResourceError(WebView webView, WebResourceRequest request, WebResourceError error) {

        if (liveShowViewRef == null
                || !(webView instanceof LiveShowWebView)
                || liveShowViewRef.get() == null) {
            return;
        }

        // Below API M resource errors are ignored entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int errorCode = error.getErrorCode();
            String url = request.getUrl().toString();

            // Failures of subresources and of URLs NetworkUtils rejects are ignored; only the main
            // frame matters.
            if(!request.isForMainFrame() || !NetworkUtils.isValidUrl(url)) {
                return;
            }

            if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(url))
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                liveShowViewRef.get().showErrorLayout();
            }
        }
    }

    public static void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (liveShowViewRef == null
                || !(webView instanceof LiveShowWebView)
                || liveShowViewRef.get() == null) {
            return;
        }

        // Below API LOLLIPOP HTTP errors are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        int statusCode = errorResponse.getStatusCode();
        Logger.e("LiveShowUtil onReceivedHttpError statusCode == " + statusCode);
        // Integer division makes this true for 400 and above. For example, 404 / 100 = 4 shows the
        // error, while 302 / 100 = 3 does not.
        if (statusCode / 100 > 3 && request.isForMainFrame()) {
            String url = request.getUrl().toString();
            Logger.e("LiveShowUtil onReceivedHttpError url = " + url);
            if(!NetworkUtils.isValidUrl(url)) {
                return;
            }

            liveShowViewRef.get().showErrorLayout();
        }
    }

    /**
     * 关闭直播浮窗
     */
    public static void closeLiveShowView(){
        releaseLiveShowView(true);
    }

    private static void releaseLiveShowView(boolean clearLiveConfig) {
        if (null != liveShowViewRef) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (null != liveShowView) {
                Logger.d("closeLiveShowView. liveShowView = " + liveShowView);
                ActivitySDK.getInstance().closeUniWebView(liveShowView.getLiveWebView());
                liveShowView.closeWeb();
                // Assumes the overlay is still attached to a parent when it is removed here.
                ViewGroup viewGroup = (ViewGroup) liveShowView.getParent();
                viewGroup.removeView(liveShowView);
                liveShowViewRef.clear();
                liveShowViewRef = null;
            }
        }
        // The bridge close, id reset and player release run even when no overlay was referenced.
        Logger.d("closeLiveShowView mLiveWebViewId = " + liveWebViewId);
        WebViewBridgeManager.getInstance().close(liveWebViewId);
        liveWebViewId = "";
        VideoPlayerManager.getInstance().release();

        // closeLiveShowView passes true so a later open of the same URL rebuilds from scratch;
        // openLiveShowView passes false to keep its new config.
        if(clearLiveConfig){
            liveConfig = null;
        }
        Logger.d("closeLiveShowView end. LIVE_SHOW_VIEW = " + liveShowViewRef);
    }

    /**
     * 设置全屏状态
     */
    public static void setLiveFullScreen(boolean flag) {
        if (liveShowViewRef == null) {
            return;
        }
        LiveShowView liveShowView = liveShowViewRef.get();
        if (null != liveShowView) {
            // The flag goes straight to setMute, so true mutes the player; this happens only while
            // an overlay is referenced.
            VideoPlayerManager.getInstance().setMute(flag);
        }
    }

    /**
     * 横竖屏切换时候，视频播放器的位置是否需要调整
     */
    public static void setScreenOrientation(int orientation){
        Logger.d("setScreenOrientation -> orientation = "+orientation);

        // The overlay repositions itself first, and JS is notified only if the overlay is visible.
        if(null != liveShowViewRef){
            LiveShowView liveShowView = liveShowViewRef.get();
            if(null != liveShowView){
                liveShowView.setOrientation();
                Logger.d("setScreenOrientation -> liveShowView.getCanDrag() = "+liveShowView.getCanDrag());
            }
        }

        if(liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null && liveShowView.getVisibility() == View.VISIBLE) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("orientation", String.valueOf(orientation));
                ActivitySDK.getInstance().nativeToJsUseJSON("onChangeScreenOrientation", params);
            }
        }
    }

    /**
     * 退出直播界面 -- 模拟点击直播浮层的返回按钮
     */
    public static void exitLiveShow(boolean backKey){
        // When the exit did not come from the back key, JS is told backLive with flag "false"; the
        // player is paused with the backKey value.
        setLiveShowVisible(false);
        if (!backKey) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("flag", "false");
            ActivitySDK.getInstance().nativeToJsUseJSON("backLive", params);
        }
        if (null != liveShowViewRef && null != liveShowViewRef.get()) {
            LiveShowView liveShowView = liveShowViewRef.get();
            liveShowView.setVisibility(View.GONE);
            VideoPlayerManager.getInstance().pause(backKey);
        }
    }

    /**更新直播浮窗的全屏布局
     *
     */
    public static void updateLayoutFullScreen() {
        if (null != liveShowViewRef && null != liveShowViewRef.get()) {
            liveShowViewRef.get().onUpdateLayoutFullScreen();
        }
    }

    /**
     * Holds the WebView color from before the last transparent switch. It starts at 0, which
     * equals Color.TRANSPARENT, so restoring before any save changes nothing.
     */
    static int savedBackgroundColor;

    /**设置web webview背景为透明
     *
     */
    public static void setWebBackgroundTransparent(boolean transparent) {
        if (liveShowViewRef == null) return;
        LiveShowView liveShowView = liveShowViewRef.get();
        if (liveShowView == null) return;
        WebView webView = (WebView) liveShowView.findViewById(ResourceUtils.getIdId(getContext(), "gamewebviewdiy"));
        int color;
        if (transparent) {
            Drawable drawable = webView.getBackground();
            // A background that is not a plain color leaves the previously saved color in place.
            if (drawable instanceof ColorDrawable) {
                savedBackgroundColor = ((ColorDrawable)drawable).getColor();
            }
            color = Color.TRANSPARENT;
        } else {
            color = savedBackgroundColor;
            if (color== Color.TRANSPARENT) return;
        }

        webView.setBackgroundColor(color);
    }

    /**
     * 设置当前视频是否可以拖动
     * @param canDrag 是否可拖动
     */
    public static void setCanDrag(boolean canDrag) {
        if (liveShowViewRef == null) return;
        LiveShowView liveShowView = liveShowViewRef.get();
        if (liveShowView == null) return;
        liveShowView.setCanDrag(canDrag);
    }

    /**
     * 获取上下文闭包中的context
     */
    public static Context getContext() {
        // Null until openLiveShowView has reached its rebuild path at least once.
        if (contextRef == null)
            return null;

        return contextRef.get();
    }

    /**
     * 控制直播浮层的显示与隐藏
     */
    private static void setLiveShowVisible(boolean visible) {
        if (null != liveShowViewRef && null != liveShowViewRef.get()) {
            liveShowViewRef.get().setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * 显示直播浮层
     */
    public static void showLiveShowView() {

        // Tells JS backLive with flag "true" and resumes the player with false, whereas
        // hideLiveShowView resumes with true.
        setLiveShowVisible(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", "true");
        ActivitySDK.getInstance().nativeToJsUseJSON("backLive", params);
        if(null != liveShowViewRef){
            LiveShowView liveShowView = liveShowViewRef.get();
            if(null != liveShowView){
                liveShowView.setVisibility(View.VISIBLE);
                VideoPlayerManager.getInstance().resume(false);
            }
        }
    }


    /**
     * 隐藏直播浮层
     */
    public static void hideLiveShowView(){

        if(null != liveShowViewRef){
            LiveShowView liveShowView = liveShowViewRef.get();
            if(null != liveShowView){
                liveShowView.setVisibility(View.GONE);
                // Hiding calls resume(true) on the player rather than pause.
                VideoPlayerManager.getInstance().resume(true);
            }
        }
    }
}
