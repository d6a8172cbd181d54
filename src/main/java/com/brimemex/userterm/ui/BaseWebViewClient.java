/*
 * Gates WebView navigation on network availability and leaves the actual URL decision to
 * subclasses through handleUrl. On API levels above 13, each navigation is checked in
 * shouldOverrideUrlLoading; on older levels the check runs from onPageStarted instead. With a
 * network, handleUrl's answer decides whether the WebView loads the URL itself. Without one,
 * loading is stopped and the navigation is reported as handled.
 */
package com.brimemex.userterm.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.userterm.util.NetworkChecker;

/**
 * WebViewClient接口集合，实现判断当前网络，与加载顺序管理
 *
 */

public abstract class BaseWebViewClient extends WebViewClient {


    /**
     * Stays true until the first page start that happens with no network, and is cleared only
     * then, so at most one such start is skipped per client instance.
     */
    private boolean firstPageCheck              = true;

    protected BaseWebViewClient() {
    }

    // the first page start is skipped once while the network is unavailable
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (firstPageCheck && !NetworkChecker.getInstance(view.getContext()).isNetworkAvailable()) {
            firstPageCheck = false;
            return;
        } else {
            if (!isSdkSupported())
                loadUrlIfAgreed(view, url);
        }
    }

    // for SDK < 24
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.v("BaseWebViewClient", "shouldOverrideUrlLoading old");
        if(isSdkSupported()){
            return loadUrlIfAgreed(view, url);
        }else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // for SDK >= 24
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.v("BaseWebViewClient", "shouldOverrideUrlLoading new");
        if(isSdkSupported()){
            return loadUrlIfAgreed(view, request.getUrl().toString());
        }else{
            return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    /**
     * 处理URL跳转
     */
    public abstract boolean handleUrl(WebView view, String url);

    /**
     * Returns true to tell the WebView the URL is handled. When offline this cancels the
     * navigation after stopLoading, so no load is attempted.
     */
    private boolean loadUrlIfAgreed(WebView view, String url) {
        if (NetworkChecker.getInstance(view.getContext()).isNetworkAvailable()) {
            return handleUrl(view, url);
        } else {
            view.stopLoading();
        }
        return true;
    }

    private boolean isSdkSupported() {
        return Build.VERSION.SDK_INT > 13;
    }
}
