/*
 * Dialog that shows one configured URL in a WebView, with a progress bar, a back control and a
 * network error panel with a retry button. configure must be called before the first show, because
 * Dialog runs onCreate during that show and initViews loads the url field once the web client is
 * attached. Page events flow through DialogWebViewClient, which swaps between the WebView and the
 * error panel. When needReport is set, it also reports the configured URL on a main-frame failure.
 * show then sizes the window to 540dp along one axis, depending on orientation.
 */
package com.brimemex.userterm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.userterm.ResourceUtil;
import com.brimemex.userterm.UserTermDfga;
import com.brimemex.userterm.util.DensityUtil;
import com.brimemex.userterm.util.NetworkChecker;

public class WebViewDialog extends Dialog {

    WebView webView;

    View            netErrorLayout;

    /**
     * Set by configure and loaded once in initViews. It is also the URL reported on errors, rather
     * than the URL that actually failed.
     */
    String url;

    /**
     * Defaults to true, so errors are reported unless configure turns this off.
     */
    boolean needReport = true;

    private Context              context;

    public WebViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    private ProgressBar progressBar;

    private WebViewControlLayout webControlLayout;

    private TextView titleView;

    private TextView goBackText;

    private TextView  netErrorTipView;
    private Button   tryAgainButton;
    private int tipStyle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which initViews calls, because window features cannot
        // be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initListeners();
    }

    private void initViews() {
        // Inflated with no parent; every child is then found by a resource name resolved at
        // runtime through ResourceUtil.
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getResourceId(getContext(), "lib_tip_fragment_webview", "layout"), null);

        webView = (WebView) view.findViewById(ResourceUtil.getResourceId(getContext(), "lib_tip_webview", "id"));
        webControlLayout = (WebViewControlLayout) view.findViewById(ResourceUtil.getResourceId(getContext(), "lib_tip_webview_control", "id"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getResourceId(getContext(), "lib_tip_webview_progressbar", "id"));
        netErrorLayout = view.findViewById(ResourceUtil.getResourceId(getContext(), "Lib_tip_net_error_layout", "id"));
        titleView = (TextView) view.findViewById(ResourceUtil.getResourceId(getContext(), "lib_tip_webview_title", "id"));
        goBackText = (TextView) view.findViewById(ResourceUtil.getResourceId(getContext(), "lib_tip_webview_goback", "id"));

        netErrorTipView = (TextView) view.findViewById(ResourceUtil.getResourceId(getContext(), "Lib_tip_net_error_tip", "id"));
        tryAgainButton = (Button) view.findViewById(ResourceUtil.getResourceId(getContext(), "Lib_tip_net_error_try_again", "id"));

        netErrorTipView.setText(ResourceUtil.getString(getContext(), "Lib_tip_net_error_tip"));
        tryAgainButton.setText(ResourceUtil.getString(getContext(), "Lib_tip_net_error_try_again"));

        // The title is a fixed string; page titles received by DialogChromeClient are only logged
        // and never shown here.
        titleView.setText("法律条款");
        // The control toolbar is optional in the layout and stays hidden in this dialog.
        if(webControlLayout != null) {
            webControlLayout.setVisibility(View.GONE);
        }

        // Settings and clients are set before loadUrl, so the first page's start, progress and
        // errors already pass through them.
        initWebSettings();

        setContentView(view);
        webView.loadUrl(url);
    }

    /**
     * 初始化WebView
     */
    private void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A fixed 100 percent text zoom keeps the page from scaling with the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new DialogWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                // The base class's offline skip only returns from BaseWebViewClient.onPageStarted,
                // so DialogWebViewClient's progress bar and view updates still run after it.
                super.onPageStarted(view, s, bitmap);
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void showErrorPage() {
                netErrorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                if (needReport) {
                    // url here is the dialog's configured field, since neither client class
                    // declares one.
                    UserTermDfga.INSTANCE.uploadUrlError(getContext(), url);
                }
            }

            @Override
            public boolean handleUrl(WebView view, String url) {
                // Returning false lets the WebView load the link itself when online; the offline
                // case never reaches here because BaseWebViewClient stops loading first.
                return false;
            }
        });
        webView.setWebChromeClient(new DialogChromeClient());

    }

    private void initListeners() {
        goBackText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Walks back through page history first. The dialog closes only when no history is
                // left and DeviceInfoUtil reports the context usable; otherwise only an error is
                // logged.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if(DeviceInfoUtil.isActivityUsable("WebViewDialog",context)){
                        dismiss();
                    } else {
                        FatigueLog.logError("WebViewDialog","initListener mReturnText context not invalid!!!");
                    }
                }
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadPage();
            }
        });
    }

    /**
     * Shows the WebView and reloads, then checks connectivity at once, so when offline the error
     * panel comes back immediately instead of waiting for a WebView error callback.
     */
    private void reloadPage() {
        netErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.reload();
        if (!NetworkChecker.getInstance(getContext()).isNetworkAvailable()) {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            netErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the content exists before the window is
        // resized below.
        super.show();
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Starting from a copy of the current attributes keeps every other window setting and
            // overrides only width and height.
            layoutParams.copyFrom(window.getAttributes());
            // Landscape gets a panel 540dp wide at full height; portrait gets a full-width panel
            // 540dp tall.
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                layoutParams.width = DensityUtil.dpToPx(getContext(),540);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtil.dpToPx(getContext(),540);
            }
            window.setAttributes(layoutParams);
            // The fullscreen flag hides the status bar while the dialog is shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setWindowAnimations(ResourceUtil.getResourceId(getContext(),"LibTipDialog_NoAnimationDialog", "style"));
        }

    }

    /**
     * Must run before the first show, because onCreate loads url at that point. Later calls change
     * the reported URL and needReport but do not reload the page.
     */
    public void configure(String url,boolean needReport,int tipStyle){
        this.url = url;
        this.needReport = needReport;
        this.tipStyle = tipStyle;
    }

    protected final class DialogChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            FatigueLog.logDebug("GameWebviewFragment", "TITLE=" + title);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Progress runs from 0 to 100, which matches the progress bar's default maximum.
            progressBar.setProgress(progress);
        }

    }

    protected abstract class DialogWebViewClient extends BaseWebViewClient {

        /**
         * Set on any main-frame failure and never cleared in this class, so after the first error
         * onPageFinished stops restoring the WebView. Only onPageStarted and reloadPage switch it
         * back.
         */
        private boolean errorOccurred = false;

        DialogWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            FatigueLog.logDebug("WebViewDialog", "onPageStarted: " + url);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            netErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            FatigueLog.logDebug("WebViewDialog", "onPageFinished: " + url);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            // A failed load still ends in onPageFinished; this flag keeps that call from hiding
            // the error panel that was just shown.
            if (!errorOccurred) {
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // On API 23 and above the WebResourceRequest overload handles errors, and its super
            // call can land here, so returning keeps one failure from being handled twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }

            showErrorPage();
            errorOccurred = true;
        }

        // for SDK >= 23
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Subresource failures, such as a missing image, leave the page visible; only a
            // failure of the main document switches to the error panel.
            if (request.isForMainFrame()) {
                showErrorPage();
                errorOccurred = true;
            }
        }

        // for SDK >= 21
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // only a failing main frame shows the error page
            if (request.isForMainFrame()) {
                showErrorPage();
                errorOccurred = true;
            }
        }

        /**
         * Default swap to the error panel; the dialog's anonymous client overrides it to add URL
         * reporting.
         */
        protected void showErrorPage() {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }
}
