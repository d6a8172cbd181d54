/*
 * Process-wide singleton that maps WebView ids to BaseWebViewBridge objects. init registers a
 * WebView with WebViewManager, creates a bridge and stores it under the id WebViewManager assigns.
 * WebView callbacks such as page start and finish, errors, URL loading and activity results are
 * resolved to a bridge through the WebView's id and forwarded; with no bridge registered they do
 * nothing or return false. Native-to-JS messages go to the bridge of the given WebView, else to
 * the JSON's "webViewId", else to the current WebView. close and release remove the bridge and
 * unregister the WebView.
 */
package com.tortatix.activity.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.bridge.ActionDispatcher;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class WebViewBridgeManager {

    /**
     * Bridges keyed by webViewId.
     */
    private volatile HashMap<String, BaseWebViewBridge> mWebViewBridge = new HashMap<>();

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private WebViewBridgeManager() {
    }

    public static WebViewBridgeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so INSTANCE is
     * created lazily and exactly once.
     */
    private static final class SingletonHolder {

        private static final WebViewBridgeManager INSTANCE = new WebViewBridgeManager();
    }

    /**
     * A null or empty id returns before any change. The bridge is torn down with onDestroy, unlike
     * release, which calls reset. The WebView is removed from WebViewManager even when no bridge
     * was stored.
     */
    public void close(String webViewId) {
        Logger.d("WebViewBridgeManager close webViewId = " + webViewId);
        if (TextUtils.isEmpty(webViewId)) {
            return;
        }
        BaseWebViewBridge baseWebViewBridge = mWebViewBridge.remove(webViewId);
        if (baseWebViewBridge != null) {
            baseWebViewBridge.onDestroy();
        }

        WebViewManager.getInstance().removeWebViewById(webViewId);
    }

    /**
     * Returns false for an empty id or an id with no bridge; otherwise returns the bridge's
     * checkUrl answer for the action.
     */
    public boolean executeWebViewAction(String webViewId, String action) {
        if (!TextUtils.isEmpty(webViewId)) {
            BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
            if (webViewBridge != null) {
                return webViewBridge.checkUrl(action);
            }
        }

        return false;
    }

    @Deprecated
    public void init(WebView webView, ActivityConfig config, ActivityViewHost container) {
        if (webView == null) {
            Logger.e("WebViewBridgeManager webView is null. ");
            return;
        }

        String webViewId;
        // A null container marks a game WebView, which gets type "unityweb" and an empty id before
        // registration.
        boolean isUnityWeb = container == null;
        ActionDispatcher actionDispatcher;

        String type;
        if (!isUnityWeb) {
            webViewId = container.getWebViewId();
            actionDispatcher = new ActionDispatcher(webView.getContext(),
                    container);
            type = "sdkweb";
        } else {
            // Without a container the WebView is a plain game WebView.
            actionDispatcher = new ActionDispatcher(webView.getContext());
            webViewId = "";
            type = "unityweb";
        }

        /**
         * Register the WebView with the manager.
         */
        WebViewManager.getInstance().addWebView(webView, isUnityWeb, webViewId);

        BaseWebViewBridge baseWebViewBridge = new BaseWebViewBridge(actionDispatcher, type);
        baseWebViewBridge.attach(webView, config);

        // The map key is read back from WebViewManager after registration. For a game WebView,
        // whose passed id is empty, the bridge is therefore stored under the id WebViewManager
        // holds for that view.
        webViewId = WebViewManager.getInstance().getWebViewId(webView);
        Logger.d("WebViewBridgeManager init container = " + container + ", webViewBridge = " +
                baseWebViewBridge + ", webViewIdFinal = " + webViewId);
        // Storing under an existing id replaces the earlier bridge in the map.
        mWebViewBridge.put(webViewId, baseWebViewBridge);

        return;
    }

    /**
     * Passes no WebView, so the target comes from the JSON's "webViewId" or from the current
     * WebView.
     */
    public void nativeToJs(String json) {
        nativeToJsWithWebView(json, null);
    }

    public void nativeToJs(String json, ActivitySDK.OnJsResponseListener listener) {
        nativeToJsWithWebView(json, null, listener);
    }

    /**
     * Routing example: with webView null and json {"webViewId":"w2"}, the bridge for "w2" gets the
     * message. If the field is missing or the JSON is invalid, the current WebView's id is used. A
     * non-null webView with no bridge falls through to this same JSON routing.
     */
    public void nativeToJsWithWebView(String json, WebView webView) {

        if (webView != null) {
            String webViewId = WebViewManager.getInstance().getWebViewId(webView);
            BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

            if (webViewBridge != null) {
                webViewBridge.callJsWithJson(json);
                return;
            }
        }
        String webViewId = "";
        // A parse failure is swallowed and leaves the id empty. optString also returns an empty
        // string for a missing key, so both cases reach the current-WebView fallback.
        try {
            JSONObject jsonObject = new JSONObject(json);
            webViewId = jsonObject.optString("webViewId");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(webViewId)) {
            // fall back to the current WebView
            webViewId = WebViewManager.getInstance().getCurrentWebViewId();
        }
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

        // With no matching bridge the message is dropped without notice.
        if (webViewBridge != null) {
            webViewBridge.callJsWithJson(json);
        }
    }

    /**
     * Same routing as the two-argument form, and the listener is passed on whichever path
     * sends the message.
     */
    public void nativeToJsWithWebView(String json, WebView webView,
            ActivitySDK.OnJsResponseListener listener) {

        if (webView != null) {
            String webViewId = WebViewManager.getInstance().getWebViewId(webView);
            BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

            if (webViewBridge != null) {
                // Sends through nativeToJs with the listener instead of callJsWithJson.
                webViewBridge.nativeToJs(json, listener);
                return;
            }
        }
        String webViewId = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            webViewId = jsonObject.optString("webViewId");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(webViewId)) {
            // fall back to the current WebView
            webViewId = WebViewManager.getInstance().getCurrentWebViewId();
        }
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

        if (webViewBridge != null) {
            webViewBridge.nativeToJs(json, listener);
        }
    }

    /**
     * Has no fallback: a null or unknown id drops the message.
     */
    public void nativeToJsWithWebViewId(String json, String webViewId) {
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

        if (webViewBridge != null) {
            webViewBridge.callJsWithJson(json);
        }
    }


    /**
     * Forwards the result only to the bridge registered for this WebView.
     */
    public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);

        if (webViewBridge != null) {
            webViewBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPageFinished(WebView webView, String url) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager onPageFinished = " + webViewBridge);
        if (webViewBridge != null) {
            // Forwards to the bridge's onPageFinished2.
            webViewBridge.onPageFinished2(webView, url);
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager onPageStarted = " + webViewBridge + ", view = " + webView);
        if (webViewBridge != null) {
            webViewBridge.onPageStarted(webView, url, favicon);
        }
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String webViewId = WebViewManager.getInstance().getWebViewId(view);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager onReceivedError = " + webViewBridge);
        if (webViewBridge != null) {
            webViewBridge.onReceivedError(view, request, error);
        }
    }

    /**
     * The id is read before the WebView is removed from WebViewManager. The bridge is reset rather
     * than destroyed, and WebViewManager removes the view by reference, not by id.
     */
    public void release(WebView webView) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge baseWebViewBridge = mWebViewBridge.remove(webViewId);
        if (baseWebViewBridge != null) {
            baseWebViewBridge.reset();
        }
        Logger.d("WebViewBridgeManager release baseWebviewBridge = " + baseWebViewBridge);

        WebViewManager.getInstance().removeWebView(webView);
    }

    /**
     * Has an effect only after init has stored a bridge for this WebView; before that the listener
     * is ignored.
     */
    public void setOnLoadListener(WebView webView, BaseWebViewBridge.PageListener listener) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        if (webViewBridge != null) {
            webViewBridge.setPageListener(listener);
        }
    }

    /**
     * Returns the bridge's isFontResource answer, or false with no bridge.
     */
    public boolean shouldInterceptRequest(WebView webView, String url) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager shouldInterceptRequest = " + webViewBridge);
        if (webViewBridge != null) {
            return webViewBridge.isFontResource(webView, url);
        }

        return false;
    }

    /**
     * The request form goes to the bridge's shouldOverrideUrlLoading; it returns false with no
     * bridge.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager shouldOverrideUrlLoading = " + webViewBridge);
        if (webViewBridge != null) {
            return webViewBridge.shouldOverrideUrlLoading(webView, request);
        }

        return false;
    }

    /**
     * The string form goes to the bridge's overrideUrl; it returns false with no bridge.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String webViewId = WebViewManager.getInstance().getWebViewId(webView);
        BaseWebViewBridge webViewBridge = mWebViewBridge.get(webViewId);
        Logger.d("WebViewBridgeManager shouldOverrideUrlLoading = " + webViewBridge);
        if (webViewBridge != null) {
            return webViewBridge.overrideUrl(webView, url);
        }

        return false;
    }

}
