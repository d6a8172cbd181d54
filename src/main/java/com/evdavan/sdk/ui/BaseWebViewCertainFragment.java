package com.evdavan.sdk.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.ui.view.WebViewControlLayout;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ViewInjector;

/**
 * An SDK page that shows a web page (layout lib_fragment_webview): the WebView, the back /
 * forward / refresh bar and the network error view with its retry button.
 */
public abstract class BaseWebViewCertainFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_webview")
    protected WebView mWebView;

    @ViewMapping(str_ID = "lib_net_error_layout")
    protected View mNetErrorLayout;

    @ViewMapping(str_ID = "lib_net_error_try_again")
    protected View mRetryButton;

    @ViewMapping(str_ID = "lib_webview_control")
    protected WebViewControlLayout mControlLayout;

    @Override
    protected View onInitView(View view) {
        View content = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_webview"), null);
        // Injection fills the ViewMapping fields, so it must run before any listener below uses
        // them.
        ViewInjector.inject(this, content);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        });
        mControlLayout.setGoBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so that a tap with no history does nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mControlLayout.setGoForwardListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });
        mControlLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        mControlLayout.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.stopLoading();
            }
        });
        return content;
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
        // The subclass hook runs after the base class setup and after onInitView has filled the
        // view fields.
        onInitViewDataAndAction();
    }

    /** Sets the page up once its views are in place (and loads the URL). */
    protected abstract void onInitViewDataAndAction();

    /** The retry button of the network error view. */
    protected void onErrorRetry() {
        // Undoes showNetError and brings the WebView back before reloading.
        mNetErrorLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    private void showNetError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * The pages' WebViewClient: keeps the control bar in step with loading, shows the network
     * error view when a page fails, and lets the page decide about each URL.
     */
    public class MyBaseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // true marks the page as loading; onPageFinished sets it back to false.
            mControlLayout.setRefreshImageViewState(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mControlLayout.setRefreshImageViewState(false);
            // Back and forward buttons are refreshed only when a page finishes loading.
            mControlLayout.setGoBackEnableState(view.canGoBack());
            mControlLayout.setGoForwardEnableState(view.canGoForward());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images leave the page shown; only a main-frame failure
            // shows the error view. This overload is only called on API 23 and later.
            if (request.isForMainFrame()) {
                showNetError();
                onErrorException();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no network the URL is not loaded, and urlIntercept is never asked.
            if (!NetworkUtil.getInstance(view.getContext()).isNetworkAvailable()) {
                showNetError();
                return true;
            }
            return urlIntercept(view, url);
        }

        /** A page failed to load. */
        protected void onErrorException() {
        }

        /**
         * @return true when the URL was handled here and the WebView must not load it
         */
        public boolean urlIntercept(WebView view, String url) {
            // The default lets the WebView load every URL.
            return false;
        }
    }

    /**
     * The pages' WebChromeClient; openFileChooser is the file chooser call of older WebViews.
     */
    public class MyBaseWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Not an override: older WebViews find this method by its name and parameters, so keep the
         * signature exact.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }
    }
}
