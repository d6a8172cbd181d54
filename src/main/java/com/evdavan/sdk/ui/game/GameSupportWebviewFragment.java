/*
 * Hosts a configurable WebView page whose title, URL, toolbar buttons, full-screen mode, close
 * button and analytics type all come from fragment arguments read in onInitData.
 * onInitViewDataAndAction applies the layout mode, enables JavaScript with the "accountProtocol"
 * bridge, installs the web and chrome clients, and loads the URL last. Downloads go to an external
 * app via ACTION_VIEW. File uploads flow through ChooseFileWebChromeClient, which stores the
 * WebView callback in one of two fields and launches an image picker with request code 11;
 * onActivityResult delivers the picked URIs to whichever callback is pending and clears it. Type 1
 * logs an open event, and type 2 logs load errors and retries.
 */
package com.evdavan.sdk.ui.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.jsbridge.AccountProtocolCallNative;
import com.evdavan.sdk.ui.BaseWebViewCertainFragment;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.statusbar.StatusBarUtil;

import java.util.HashMap;

public class GameSupportWebviewFragment extends BaseWebViewCertainFragment {
    private static final String TAG = "GameSupportWebviewFragment";
    /**
     * These true defaults survive only when there are no arguments, because the getBoolean calls
     * below have no default and yield false for a missing key.
     */
    private boolean mIsShowRefreshButton = true;
    private boolean mIsShowNextPreviousButton = true;
    private boolean mIsShowWebTitle = false;

    private boolean mIsFullScreen;
    private String mTitleMessage;
    String mUrl;
    private boolean mIsShowClose = false;

    /**
     * 0 by default; 1 logs the open event, 2 logs load errors and retry clicks with the URL.
     */
    int mWebviewType;

    @Override
    protected void onInitData() {
        super.onInitData();
        if (getArguments() != null) {
            mTitleMessage = getArguments().getString("extra_webview_title");
            mUrl = getArguments().getString("extra_url_to_load");
            mIsShowRefreshButton = getArguments().getBoolean("extra_wether_show_refresh_button");
            mIsShowNextPreviousButton = getArguments().getBoolean("extra_wether_show_next_previous_button");
            mIsFullScreen = getArguments().getBoolean("extra_is_full_screen", false);
            mIsShowWebTitle = getArguments().getBoolean("extra_wether_show_web_title", false);
            mWebviewType = getArguments().getInt("extra_webview_type", 0);
            mIsShowClose = getArguments().getBoolean("extra_show_close", false);
        } else {
            // With no arguments the fragment navigates back, yet execution still continues to the
            // size choice below.
            goBack();
        }
        if (mIsFullScreen) {
            setFragmentSize(2);
        } else {
            setFragmentSize(5);
        }
    }

    @Override
    protected void onInitTitle(boolean enableBackground) {
        // Always passes true, ignoring the caller's enableBackground value.
        super.onInitTitle(true);
        // When the page's own title is wanted, onReceivedTitle fills it later; otherwise the fixed
        // argument title is shown.
        if (!mIsShowWebTitle) {
            mTitleLayout.setTitle(mTitleMessage);
        }
        if (mIsShowClose) {
            mTitleLayout.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole host activity, not just this page.
                    GameSupportWebviewFragment.this.finishActivity();
                }
            });
        }
    }

    private void setStatusBar() {
        if (mIsFullScreen) {
            StatusBarUtil.applyFullScreen(mActivity);
            setSupportFullScreenStatusBar();
        } else {
            setBackgroundTransparent();
        }
    }

    @Override
    protected void onInitViewDataAndAction() {
        setStatusBar();
        if (mWebviewType == 1) {
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openSetPolicyView", CommonParams.buildParams(mContext));
        }
        // Full screen shows only the control bar and hides the title bar; otherwise the reverse,
        // so the refresh and next/previous hiding below is visible only in full screen.
        if (mIsFullScreen) {
            mTitleLayout.setVisibility(View.GONE);
            mControlLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.GONE);
        }
        // JavaScript must be on for the page to reach the bridge registered next.
        mWebView.getSettings().setJavaScriptEnabled(true);
        addJavascriptInterfaces();
        mWebView.setWebViewClient(new MyBaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start hides the error layout, so a later successful navigation
                // restores the web view after an error.
                mNetErrorLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onErrorException() {
                if (mWebviewType == 2) {
                    HashMap<String, String> params = CommonParams.buildParams(mContext);
                    params.put("url", mUrl);
                    DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "openPPTipsSubpageError", params);
                }
            }

            @Override
            public boolean urlIntercept(WebView view, String url) {
                // Returning false keeps every URL loading inside this WebView.
                return false;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app; the URL is handed to whatever browsable app
                // claims it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);

            }
        });
        mWebView.setWebChromeClient(new ChooseFileWebChromeClient());
        if (!mIsShowRefreshButton) {
            mControlLayout.setRefreshButtonGone();
        }
        if (!mIsShowNextPreviousButton) {
            mControlLayout.setNextPreviousButtonGone();
        }
        // Loaded after the clients and bridge are installed so the first page already sees them.
        mWebView.loadUrl(mUrl);
    }

    private void addJavascriptInterfaces() {
        // Page scripts reach this object as accountProtocol.
        mWebView.addJavascriptInterface(new AccountProtocolCallNative(mContext), "accountProtocol");
    }

    @Override
    protected void onErrorRetry() {
        if (mWebviewType == 2) {
            HashMap<String, String> params = CommonParams.buildParams(mContext);
            params.put("url", mUrl);
            DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(mContext, 1, "clickPPTipsSubpageRetryButton", params);
        }
        // Shows the web view and reloads, then immediately shows the error layout again if the
        // network is unavailable; onPageStarted hides it once a load really begins.
        mNetErrorLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
        if (!NetworkUtil.getInstance(mContext).isNetworkAvailable()) {
            mNetErrorLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mNetErrorLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser overloads, the
     * array one from onShowFileChooser; each is cleared once a result is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    // Routes the WebView's file chooser requests to a system content picker.
    final class ChooseFileWebChromeClient extends MyBaseWebChromeClient {

        /**
         * All openFileChooser overloads serve the single-Uri callback style, store it, and open
         * the same picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            universalOpenFileChooser();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil2.debug(TAG, "onReceivedTitle ="+title);
            // Only used when the page title replaces the fixed title from the arguments.
            if (mIsShowWebTitle) {
                mTitleLayout.setTitle(title);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            universalOpenFileChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            universalOpenFileChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadMessageAboveL = filePathCallback;
            universalOpenFileChooser();
            // Returning true promises WebView the callback will be invoked later, which
            // onActivityResultAboveL does once with the result or null.
            return true;
        }
    }


    private void universalOpenFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Started on the activity, so the activity must pass its result to this fragment's
        // onActivityResult; request code 11 matches it back here.
        mActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 11);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the fragment only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (11 == requestCode) {
            // Without a pending callback there is nothing to deliver.
            if (mUploadMessage == null && mUploadMessageAboveL == null) {
                return;
            }

            // A cancelled pick or missing intent yields null; this value feeds only the single-Uri
            // path.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback takes precedence if both happen to be set.
            if (mUploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 11 || mUploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result fills one array slot per clip item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string overrides the clip data: three clip items plus a data URI end as a
                // one-element array holding the data URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null is delivered on cancel or failure, and clearing the field lets the next
        // onShowFileChooser start fresh.
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

}
