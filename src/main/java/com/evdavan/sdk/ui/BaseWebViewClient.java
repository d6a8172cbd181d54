package com.evdavan.sdk.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavan.sdk.util.NetworkUtil;

/**
 * WebViewClient of the SDK's web pages: stops loading with no network, and lets the page decide
 * about each URL it opens (urlIntercept).
 */
public abstract class BaseWebViewClient extends WebViewClient {
    private final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no network the load is stopped and true is returned, so the WebView never tries the
        // URL and urlIntercept is not asked.
        if (!NetworkUtil.getInstance(context).isNetworkAvailable()) {
            view.stopLoading();
            return true;
        }
        // With a network the subclass alone decides; false lets the WebView load the URL itself.
        return urlIntercept(view, url);
    }

    /**
     * @return true when the URL was handled here and the WebView must not load it
     */
    public abstract boolean urlIntercept(WebView view, String url);
}
