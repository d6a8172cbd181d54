/*
 * Routes an activity WebView's page events, errors and resource requests. Lifecycle callbacks are
 * timed and forwarded to the WebViewBridgeManager singleton. shouldInterceptRequest serves three
 * kinds of URL: local-file URLs from a proxy cache or the offline preloader, album file URLs
 * straight from disk, and font URLs from the app's assets. setIntercept stores the state that
 * interception reads, so it has to be called before the page requests resources. clearHistory sets
 * a one-shot flag that the next onPageFinished consumes, and navigation is filtered by scheme
 * before the bridge manager and the default handling decide.
 */
package com.tortatix.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.activity.cache.WebViewProxyCacheManager;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.offline.OfflinePreloader;
import com.tortatix.activity.utils.ActivityBridgeUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.TimeCalculateUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ActWebViewClient extends WebViewClient {
    private static final String INTERCEPT_ENABLE = "1";
    public static final String INTERCEPT_KEY = "intercept";

    /**
     * Picks the offline fallback when the proxy cache misses: true uses resolveLocalFile with the
     * prefix and page URL, false uses downloadAndCache with the request URL alone.
     */
    private boolean newLoadType = false;
    private String mPrefixUrl = "";
    private String mUrl = "";
    /**
     * Font interception only happens when this equals INTERCEPT_ENABLE; while it stays null, that
     * branch is skipped.
     */
    private String mIntercept;
    private boolean clearHistory = false;

    public void clearHistory() {
        clearHistory = true;
    }

    /**
     * Maps a font URL to an asset path by taking the text between the font marker and the end of
     * ".ttf". The marker is 18 characters long, so ".../wmwebsources/font/a/b.ttf?v=1" becomes
     * "a/b.ttf". The method returns null for an empty URL, a URL without both markers, or an asset
     * that cannot be opened.
     */
    public InputStream getFontInputStream(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Logger.d("wp_log_console", "font load url:" + url);
        if (url.contains("wmwebsources/font/") && url.contains(".ttf")) {
            String filePath = url.substring(url.indexOf("wmwebsources/font/") + 18, url.indexOf(".ttf") + 4);
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    Logger.d("wp_log_console", "font filePath:" + url);
                    InputStream inputStream = context.getAssets().open(filePath);
                    BufferedInputStream bis = new BufferedInputStream(inputStream);
                    return bis;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The flag is reset before clearing, so only the first page to finish after clearHistory()
        // wipes the back stack.
        if (clearHistory) {
            clearHistory = false;
            view.clearHistory();
        }
        super.onPageFinished(view, url);
        Logger.d("ActWebViewClient onPageFinished url=" + url);
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY,
                "activity dialog webview onPageFinished.");
        WebViewBridgeManager.getInstance().onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY,
                "activity dialog webview onPageStarted.");
        WebViewBridgeManager.getInstance().onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.e("onReceivedError Deprecated code = " + errorCode);
        Logger.e("onReceivedError Deprecated description = " + description);
        Logger.e("onReceivedError Deprecated failingUrl = " + failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // WebResourceError's getters need API 23, so older devices skip the logging but still
        // notify the bridge manager.
        if (Build.VERSION.SDK_INT >= 23) {
            int errorCode = error.getErrorCode();
            String url = request.getUrl().toString();
            Logger.e("code = " + errorCode);
            Logger.e("description = " + error.getDescription());
            Logger.e("url = " + url);
        }
        WebViewBridgeManager.getInstance().onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Stores the values read later by shouldInterceptRequest; targetKey must be INTERCEPT_ENABLE
     * to turn on font serving.
     */
    public void setIntercept(String targetKey, String prefixUrl, String url, boolean newType) {
        mIntercept = targetKey;
        mPrefixUrl = prefixUrl;
        mUrl = url;
        newLoadType = newType;
        Logger.d("ActWebViewClient setIntercept mIntercept=" + mIntercept + ", mPrefixUrl = " + mPrefixUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String remoteUrl) {
        Logger.d("shouldInterceptRequest mIntercept =" + mIntercept + ", url = " + remoteUrl + ", thread = " + Thread.currentThread());
        if (ActivityBridgeUtils.isLocalFileUrl(remoteUrl)) { //包含前缀，需要处理
            remoteUrl = remoteUrl.replace(ActivityBridgeUtils.LOCAL_FILE_PREFIX.toLowerCase(), "https://");
            try {
                String localPath;
                // When the CLOSE_LOCAL_CACHE_ACTION query parameter equals "1", the proxy cache
                // and the newLoadType choice are bypassed and the resource comes from
                // downloadAndCache directly.
                if (!TextUtils.equals("1", NetworkUtils.getQueryParam(remoteUrl, ActivityBridgeUtils.CLOSE_LOCAL_CACHE_ACTION))) {
                    // 无此参数默认走本地资源的加载
                    localPath = WebViewProxyCacheManager.getInstance().getCachedPath(remoteUrl);
                    if (TextUtils.isEmpty(localPath)) {
                        if (newLoadType) {
                            localPath = OfflinePreloader.getInstance().resolveLocalFile(mPrefixUrl, mUrl, remoteUrl);
                        } else {
                            localPath = OfflinePreloader.getInstance().downloadAndCache(remoteUrl);
                        }
                    }
                } else {
                    localPath = OfflinePreloader.getInstance().downloadAndCache(remoteUrl);
                }
                Logger.d("shouldInterceptRequest load cache localPath =" + localPath);
                if (TextUtils.isEmpty(localPath)) {
                    super.shouldInterceptRequest(view, remoteUrl);
                }
                // An empty or missing path makes this constructor throw, and the catch below sends
                // the request on to the later branches.
                FileInputStream is = new FileInputStream(localPath);
                // The MIME type is sniffed from the file's leading bytes and the charset is fixed
                // to UTF-8; the WebView reads the stream and closes it.
                return new WebResourceResponse(HttpURLConnection.guessContentTypeFromStream(is), "UTF-8", is);
            } catch (Exception e) {
                Logger.e("shouldInterceptRequest Exception e =" + e.getMessage() + " , remoteUrl = " + remoteUrl);
            }
        }
        // Only the album's files are served: the app's cache (crops, covers, photos) and the shared storage.
        if (ActivityBridgeUtils.isAlbumFileUrl(view.getContext(), remoteUrl)) {
            try {
                // Removing the custom protocol prefix leaves a plain filesystem path, which is
                // trimmed before it is opened.
                String localPath = remoteUrl.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), "");
                FileInputStream is = new FileInputStream(localPath.trim());
                Logger.d("shouldInterceptRequest load local filePath =" + localPath);
                return new WebResourceResponse(HttpURLConnection.guessContentTypeFromStream(is), "UTF-8", is);
            } catch (Exception e) {
                Logger.d("shouldInterceptRequest Exception e =" + e.getMessage());
            }
        }
        Logger.d("shouldInterceptRequest check mIntercept = " + mIntercept + ", url = " + remoteUrl);
        // Both conditions are required: the flag set through setIntercept and the bridge manager's
        // own decision for this URL.
        if (INTERCEPT_ENABLE.equals(mIntercept) && WebViewBridgeManager.getInstance().shouldInterceptRequest(view, remoteUrl)) {
            try {
                // If getFontInputStream returns null, this response is still returned, with no
                // body.
                WebResourceResponse respone = new WebResourceResponse("application/octet-stream", "UTF-8",
                        getFontInputStream(view.getContext(), remoteUrl));
                if (Build.VERSION.SDK_INT >= 21) {
                    Map<String, String> headers = new HashMap<>();
                    // The wildcard CORS header lets pages served from another origin use the font;
                    // setResponseHeaders needs API 21.
                    headers.put("access-control-allow-origin", "*");
                    respone.setResponseHeaders(headers);
                }
                return respone;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, remoteUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Logger.d("shouldOverrideUrlLoading request loading = " + request);
        boolean superRet;
        // From Android N the WebView calls this request-based overload, so the bridge manager is
        // consulted here first. On older versions only the default handling runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            superRet = WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, request)
                    || super.shouldOverrideUrlLoading(view, request);
        } else {
            superRet = super.shouldOverrideUrlLoading(view, request);
        }
        return superRet;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("shouldOverrideUrlLoading url loading = " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !url.startsWith("http://")
                && !url.startsWith("https://") && !url.startsWith("file:///") && !url.startsWith("yy://")) {
            Logger.d("shouldOverrideUrlLoading, url = " + url);
            return true;
        }
        // The bridge manager gets the first chance to claim the URL, and the default handling runs
        // only when it declines.
        return WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, url)
                || super.shouldOverrideUrlLoading(view, url);
    }
}
