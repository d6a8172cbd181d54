/*
 * Stops WebView navigation while the device is offline and hands every other URL to the subclass's
 * urlIntercept. On API levels above HONEYCOMB_MR2 the check runs in shouldOverrideUrlLoading; on
 * older levels it runs in onPageStarted.
 */
package com.evdavan.pay.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavan.sdk.util.NetworkUtil;

public abstract class BaseWebViewClient extends WebViewClient {

    //只对第一次loadUrl检查网络情况（是否断网）
    private boolean mIsFirstStart = true;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // The flag is cleared only when the first start happens offline, so that one load skips
        // the check. While the device stays online, the flag stays true.
        if ((mIsFirstStart == true)
                && !NetworkUtil.getInstance(view.getContext()).isConnected()) {
            mIsFirstStart = false;
            return;
        }
        // On newer API levels the check already ran in shouldOverrideUrlLoading, so it is skipped
        // here to avoid running it twice.
        if (apiLevel()) {
            return;
        }
        check(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (apiLevel()) {
            return check(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * When offline, loading is stopped and true is returned so the WebView does not load the URL;
     * when online, the subclass decides.
     */
    private boolean check(WebView view, String url) {
        if (!NetworkUtil.getInstance(view.getContext()).isConnected()) {
            view.stopLoading();
            return true;
        }

        return urlIntercept(view, url);
    }

    private boolean apiLevel() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * Url过滤机制
     *
     * @return 返回true, 系统不做处理。返回false，系统会下载URL。
     */
    public abstract boolean urlIntercept(WebView view, String url);
}
