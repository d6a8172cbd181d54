/*
 * Keeps a registry of WebViews keyed by string id, holding each view only through a WeakReference
 * so the registry does not keep it alive. Each id also goes onto one of two stacks, active or
 * background; getActiveWebViewId peeks only the active stack, while getCurrentWebViewId falls back
 * to the background one. Lookups by view read the id cached in the view's tag and otherwise scan
 * the map for that exact instance, and removal clears the id from the map and both stacks. A
 * shared instance comes from getInstance, but the public constructor also allows separate
 * registries, and access is not synchronized.
 */
package com.tortatix.activity.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * WebView 管理类: 管理WebView的注册/移除
 */
public class WebViewManager {

    /**
     * An entry can remain after its view is collected, with a cleared reference; the scans below
     * then just fail to match it.
     */
    private HashMap<String, WeakReference<WebView>> webViewMap = new HashMap();

    /**
     * The top is the most recently added active id; Stack.remove(Object) deletes the first
     * matching id wherever it sits.
     */
    private Stack<String> activeWebViewIds = new Stack();

    private Stack<String> backgroundWebViewIds = new Stack();

    /**
     * Stored and returned as is; nothing else in this class calls it.
     */
    private ActivityViewHost callback = null;
    public WebViewManager() {

        webViewMap.clear();
        activeWebViewIds.clear();
        backgroundWebViewIds.clear();
    }

    /**
     * The Holder class loads on first use, and class initialisation creates the instance only
     * once.
     */
    public static WebViewManager getInstance() {
        return WebViewManager.Holder.INSTANCE;
    }

    /**
     * 获取当前正活动的WebView ID
     * @return 当前活动的webViewId
     * 空字符串--无活动webView
     * 非空字符串--ID
     */
    public String getActiveWebViewId() {
        Logger.d("mWebViewHashMap.size() = " + webViewMap.size());
        if (activeWebViewIds != null && activeWebViewIds.size() > 0) {
            Logger.d("mActWebViewQueue.size() = " + activeWebViewIds.size());
            // Returns the last id added with isBackgroundWebview false that has not been removed
            // since.
            return activeWebViewIds.peek();
        }
        // An empty string, not null, means there is no active view.
        return "";
    }

    /**
     * 添加新的WebView
     * @param webView
     * @param isBackgroundWebview 后台的WebView
     * @return webViewId
     */
    public String addWebView(WebView webView, boolean isBackgroundWebview, String preferedId) {
        if (webView != null) {

            // Without a preferred id, the current time in milliseconds becomes the id; an id that
            // is already registered replaces its map entry and is pushed onto a stack a second
            // time.
            String finalWebViewId = TextUtils.isEmpty(preferedId)
                    ? String.valueOf(System.currentTimeMillis())
                    : preferedId;

            webViewMap.put(finalWebViewId, new WeakReference<WebView>(webView));
            if (isBackgroundWebview) {
                backgroundWebViewIds.add(finalWebViewId);
            } else {
                activeWebViewIds.add(finalWebViewId);//活动WebView
            }
            // Caching the id in the tag lets getWebViewId skip the map scan; it overwrites any tag
            // the view already had.
            webView.setTag(finalWebViewId);
            Logger.d("addNewWebView finalWebViewId = " + finalWebViewId);
            return finalWebViewId;
        }
        // A null view registers nothing and yields an empty id.
        return "";
    }


    public void setCallback(ActivityViewHost callback) {
        this.callback = callback;
    }

    //通过webView查找出webViewId，然后移除当前webView
    public boolean removeWebView(WebView webView) {
        // Usually the tag set by addWebView, which stays on the view even after it is
        // unregistered.
        String webViewId = getWebViewId(webView);
        if (webViewMap != null) {
            Logger.d("mWebViewHashMap.size() = " + webViewMap.size() + ", webViewId = " + webViewId);
            // Fast path: the id is registered, so drop it from the map and both stacks.
            if (!TextUtils.isEmpty(webViewId) && webViewMap.containsKey(webViewId)) {//map中存在

                webViewMap.remove(webViewId);
                activeWebViewIds.remove(webViewId);
                backgroundWebViewIds.remove(webViewId);
                return true;
            } else if (webViewMap.size() > 0) {
                //遍历查找
                Iterator iterator = webViewMap.entrySet().iterator();

                // Fallback when the id is empty or unregistered: look for an entry whose reference
                // still points to this exact instance, compared with ==.
                while (iterator.hasNext()) {
                    Map.Entry map = (Map.Entry) iterator.next();
                    Logger.d("map.getValue() = " + map.getValue() + ", webView = " + webView);
                    if (map.getValue() != null && ((WeakReference) map.getValue()).get() == webView) {
                        webViewId = (String) map.getKey();
                        break;
                    }
                }

                // If nothing matched but the tag gave a non-empty id, the removals here do nothing
                // and true is still returned.
                if (!TextUtils.isEmpty(webViewId)) {
                    webViewMap.remove(webViewId);
                    activeWebViewIds.remove(webViewId);
                    backgroundWebViewIds.remove(webViewId);
                    return true;
                }

            }
        }

        // Reached when the map is empty; a non-empty id is still cleared from the stacks, but the
        // result is false.
        if (!TextUtils.isEmpty(webViewId)) {
            webViewMap.remove(webViewId);
            activeWebViewIds.remove(webViewId);
            backgroundWebViewIds.remove(webViewId);
        }
        return false;
    }

    public boolean removeWebViewById(String webId) {

        // Returns true for any non-empty id, registered or not.
        if (!TextUtils.isEmpty(webId)) {
            webViewMap.remove(webId);
            activeWebViewIds.remove(webId);
            backgroundWebViewIds.remove(webId);
            return true;
        }
        return false;
    }

    //通过webView查找出webViewId，找到后设置为webView的tag，下次直接读取tag
    public String getWebViewId(WebView webView) {

        String webViewId = "";

        // A non-null tag wins without checking the map.
        if (webView == null) {
            return "";
        } else if (webView.getTag() != null) {

            Logger.d("getWebViewId webView.getTag() = " + webView.getTag());
            return (String) webView.getTag();
        }

        Logger.d("getWebViewId mWebViewHashMap = " + webViewMap);
        if (webViewMap != null && webViewMap.size() > 0) {
            Logger.d("mWebViewHashMap.size() = " + webViewMap.size());
            //遍历查找
            Iterator iterator = webViewMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry map = (Map.Entry) iterator.next();
                Logger.d("map.getValue() = " + map.getValue() + ", webView = " + webView);
                if (map.getValue() != null && ((WeakReference) map.getValue()).get() == webView) {
                    webViewId = (String) map.getKey();
                    // Caches the found id so the next lookup returns at the tag check.
                    webView.setTag(webViewId);
                    break;
                }
            }

        }
        Logger.d("webViewId = " + webViewId);
        // Empty when no entry refers to this view.
        return webViewId;
    }

    //获取当前WebViewId
    public String getCurrentWebViewId() {

        // Prefers the newest active id, then the newest background id, else an empty string.
        if (activeWebViewIds.size() > 0) {

            return activeWebViewIds.peek();
        } else if (backgroundWebViewIds.size() > 0) {

            return backgroundWebViewIds.peek();
        } else {//没有注册WebView

            return "";
        }
    }

    public ActivityViewHost getCallback() {
        return callback;
    }



    /**
     * Returns the live map, so changes made by callers bypass the two stacks.
     */
    public HashMap<String, WeakReference<WebView>> getWebViewMap() {
        return webViewMap;
    }






    /**
     * Unregisters every view but leaves their tags set and keeps the callback.
     */
    public void clear() {
        webViewMap.clear();
        activeWebViewIds.clear();
        backgroundWebViewIds.clear();
    }

    private static class Holder {

        /**
         * Created when Holder is first loaded, on the first getInstance call.
         */
        private static WebViewManager INSTANCE = new WebViewManager();
    }


}
