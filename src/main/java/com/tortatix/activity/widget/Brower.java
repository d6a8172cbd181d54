/*
 * A browser view built on a WebView that reads its navigation bar style from URL query parameters
 * or a configured default, can serve pages from an unpacked offline folder instead of the network,
 * and routes page errors, JavaScript dialogs and file picking to Android UI or a host listener.
 * loadUrl is the entry point: it parses the bar style, appends game user info for survey pages,
 * rewrites the URL to a local file when an offline copy exists, configures the custom
 * WebViewClient and then either loads the page or shows an error image. Each page start reapplies
 * a stored style through refreshNavBar. Error callbacks set isLoadException, so the delayed check
 * after onPageFinished skips loadCorret. File selection passes through a storage permission
 * request, a chooser intent sent via OnBrowerListener, and back through the onActivityResult
 * methods, which each answer their stored callback once.
 */
package com.tortatix.activity.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.models.BarStyleConfig;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.net.AsyncHttpRequest;
import com.tortatix.activity.offline.DownloadZipManager;
import com.tortatix.activity.offline.OfflinePreloader;
import com.tortatix.activity.utils.ActivityBridgeUtils;
import com.tortatix.activity.utils.Base64Utils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.wellevia.permission.newapi.PermissionUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete browser on top of AbstractBrower; it overrides the base's navigation callbacks (back,
 * forward, refresh, reload, close) and forwards anything the view cannot handle itself to the
 * OnBrowerListener.
 */
public class Brower extends AbstractBrower {

    /**
     * Query parameter names read from each URL; barStyle sets the style for the loaded page, while
     * externalBarStyle is remembered and used for later pages whose URL carries neither parameter.
     */
    private static final String EXTERNAL_BAR_STYLE = "externalBarStyle";
    private static final String BAR_STYLE = "barStyle";

    /**
     * 导航栏隐藏
     */
    private static final String BAR_HIDE = "eyJiYXJTdGF0ZSI6IjAifQ==";

    /**
     * 导航栏显示并只有关闭
     */
    private static final String BAR_CLOSE = "eyJiYXJTdGF0ZSI6IjEiLCJyZWZyZXNoU3RhdGUiOiIwIiwiYnJvd3NlclN0YXRlIjoiMCIsImJhY2tTdGF0ZSI6IjAiLCJmb3J3YXJkU3RhdGUiOiIwIn0=";

    /**
     * 导航栏显示并包含导航按钮与关闭
     */
    private static final String BAR_NAV_CLOSE = "eyJiYXJTdGF0ZSI6IjEiLCJyZWZyZXNoU3RhdGUiOiIwIiwiYnJvd3NlclN0YXRlIjoiMCIsImJhY2tTdGF0ZSI6IjEiLCJmb3J3YXJkU3RhdGUiOiIxIn0=";

    /**
     * Request code passed to OnBrowerListener.startFileChooser alongside the chooser intent.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;

    /**
     * Configured default style, compared with NO_STYLE, DEFAULT_STYLE and ONLY_CLOSE_STYLE in
     * getBarStyleFromConfig; it starts at 0, which equals NO_STYLE and so gives a hidden bar
     * unless the URL supplies a style.
     */
    private int barStyle = 0;


    public Brower(Context context) {
        this(context, null);
    }

    public Brower(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public Brower(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pending callbacks from the WebView's file chooser. The single-Uri one comes from
     * openFileChooser and is answered by onActivityResult. The array one comes from
     * onShowFileChooser and is answered by onActivityResultInternal or by a permission denial.
     * Each is nulled after one delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Set by loadUrlException and cleared by reload, onBack and onFront; while it is true, the
     * delayed check in onPageFinished does not call loadCorret, so the error image stays.
     */
    private boolean isLoadException = false;
    /**
     * mBarStyle is the style chosen by parseBarStyle (URL parameter, configured default or hide),
     * and mExternalBarStyle is the raw externalBarStyle parameter of the last loaded URL;
     * refreshNavBar picks between them on every page start.
     */
    private String mBarStyle;
    private String mExternalBarStyle;
    private String mUrl;
    /**
     * Created in setWebViewClient; it is null until initFinish runs, and until then clearHistory
     * does nothing and loadUrl skips intercept setup.
     */
    private ActWebViewClient mActWebViewClient;


    private OnBrowerListener mOnBrowerListener;

    /**
     * isSurvey makes loadUrl append game user info and stops refreshNavBar; isOfflineEnable gates
     * the offline folder lookup and starts enabled.
     */
    private boolean isSurvey;
    private boolean isOfflineEnable = true;

    @Override
    void initFinish() {
        setWebViewClient();
        setWebChromeClient();
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        if (mActWebViewClient != null) {
            mActWebViewClient.clearHistory();
        }
    }

    /**
     * 请求存储权限后打开文件选择器，权限被拒绝时回传空结果
     */
    private void Version5_OpenFile(WebView webView, final ValueCallback<Uri[]> chooser, final WebChromeClient.FileChooserParams params) {
        // Permission requests need an Activity, so a view hosted in any other context does not
        // open the chooser.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            final WebView mWebView = webView;
            PermissionManager.getInstance().requestStoragePermissionsWithCallback(activity, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> grantedPermission, List<String> deniedPermissions, List<String> deniedPermissionsForever) {
                    // Any entry in either denied list, including a permanent denial, counts as
                    // refusal.
                    boolean hasPermissions = true;
                    if (deniedPermissions.size() > 0 || deniedPermissionsForever.size() > 0) {
                        hasPermissions = false;
                    }
                    if (hasPermissions) {
                        Brower.this.realOnShowFileChooser(mWebView, chooser, null, params);
                    } else if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            });
        }
    }

    private String checkGameUserInfo(String url) {
        String start = "checkGameUserInfo";
        String uid = NetworkUtils.getQueryParam(url, "uid");
        String roleId = NetworkUtils.getQueryParam(url, "roleid");
        String serviceId = NetworkUtils.getQueryParam(url, "serverid");

        Logger.d("wp_log_console", start + " url=" + url);
        Logger.d("wp_log_console", start + " uid=" + uid + " roleId=" + roleId + " serverId=" + serviceId);

        String tip = "";
        JSONObject gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfo(getContext());
        if (gameUserInfo != null) {
            // If any one of the three is already present, nothing is appended, even when the
            // others are missing.
            if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(roleId) && TextUtils.isEmpty(serviceId)) {
                tip = start + " url don't have gameUserInfo";
                Logger.d("wp_log_console", tip);
                // The stored info must have all three keys; note that the holder uses roleId and
                // serviceId while the URL uses roleid and serverid.
                if (gameUserInfo.has("uid") && gameUserInfo.has("roleId") && gameUserInfo.has("serviceId")) {
                    try {
                        String barStyle = NetworkUtils.getQueryParam(url, BAR_STYLE);
                        if (!url.endsWith("?") && !url.endsWith("&")) {
                            url = url.contains("?") ? url + "&" : url + "?";
                        }
                        url = url + "uid=" + gameUserInfo.getString("uid")
                                + "&roleid=" + gameUserInfo.getString("roleId")
                                + "&serverid=" + gameUserInfo.getString("serviceId");
                        tip = start + " urlWithInfo=" + url;
                        Logger.d("wp_log_console", tip);
                        return url;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tip = start + " JSONException" + ": " + e.getMessage();
                    }
                } else {
                    tip = start + " Not Set uid OR roleId OR serviceId.";
                }
            } else {
                tip = start + " url has params. url=" + url;
            }
        } else {
            tip = start + " Not Set GameUserInfo.";
        }
        Logger.e("wp_log_console", tip);
        return url;
    }

    /**
     * Turns a style value into navigation bar settings. A value of 0, 1 or 2 selects one of the
     * preset Base64 strings. Any other non-empty value is taken as URL-encoded Base64 JSON, and an
     * empty or null value falls back to the hidden preset. Example: "2" becomes BAR_CLOSE, which
     * is then decoded and parsed by BarStyleConfig.
     */
    private void configBarStyle(String barStyle) {
        Logger.d("configBarStyle barStyle = " + barStyle);
        if (!TextUtils.isEmpty(barStyle)) {
            if (String.valueOf(DEFAULT_STYLE).equals(barStyle)) {
                // 正常样式
                barStyle = BAR_NAV_CLOSE;
            } else if (String.valueOf(NO_STYLE).equals(barStyle)) {
                // 隐藏导航栏
                barStyle = BAR_HIDE;
            } else if (String.valueOf(ONLY_CLOSE_STYLE).equals(barStyle)) {
                // 仅显示关闭按钮
                barStyle = BAR_CLOSE;
            }
        }
        // Empty also covers the null that getBarStyleFromConfig returns when no configured style
        // applies.
        final String DEFAULT_BAR_STYLE = BAR_HIDE;
        if (TextUtils.isEmpty(barStyle)) {
            Logger.d("configBarStyle null.");
            barStyle = DEFAULT_BAR_STYLE;
        }
        String styleJson;
        try {
            // The value is URL-decoded first because, as a query parameter, its Base64 characters
            // such as + and = may still be percent-encoded. A failure in either decode shows the
            // parameter error toast and restores the default nav instead of applying anything.
            styleJson = Base64Utils.decodeBase64(URLDecoder.decode(barStyle, "UTF-8"));
        } catch (Exception e) {
            Logger.e(e.getMessage());
            showErrorParams();
            setNavDefault();
            return;
        }
        Logger.d("styleJson = " + styleJson);

        BarStyleConfig barStyleConfig = new BarStyleConfig(styleJson);
        // Unparsable JSON only shows the toast; the code below still runs with whatever
        // BarStyleConfig's getters return.
        if (barStyleConfig.getStyleObject() == null) {
            showErrorParams();
        }
        Logger.d("style = " + barStyleConfig.toString());
        // parseDirection limits the position to top, bottom, left or right.
        setNavPos(parseDirection(barStyleConfig.getNavPosition()));
        Logger.d("pos = " + parseDirection(barStyleConfig.getNavPosition()));

        // The web background is applied whether or not the bar is shown, and through the override
        // below it also reaches the listener.
        setWebBackground(barStyleConfig.getWebBackground());
        // Only a barState of exactly "1" shows the bar and sets its images and button visibility;
        // otherwise only the whole bar (tag -1) is hidden, and the button settings are not touched
        // here.
        if ("1".equals(barStyleConfig.getBarState())) {
            setNavBackground(barStyleConfig.getNavBackground());
            // Tag -1 addresses the bar itself and 0 to 4 address the buttons, matching the tags
            // used by setNavVisibility below; each image is downloaded asynchronously.
            setNavImage(-1, barStyleConfig.getBarImage());
            setNavImage(0, barStyleConfig.getButton0Image());
            setNavImage(1, barStyleConfig.getButton1Image());
            setNavImage(2, barStyleConfig.getButton2Image());
            setNavImage(3, barStyleConfig.getButton3Image());
            setNavImage(4, barStyleConfig.getButton4Image());
            setNavVisibility("1".equals(barStyleConfig.getBarState()), -1);
            setNavVisibility("1".equals(barStyleConfig.getButton2State()), 2);
            setNavVisibility("1".equals(barStyleConfig.getButton3State()), 3);
            setNavVisibility("1".equals(barStyleConfig.getButton0State()), 0);
            setNavVisibility("1".equals(barStyleConfig.getButton1State()), 1);
            setNavVisibility("1".equals(barStyleConfig.getButton4State()), 4);
            setNavProgressColor(barStyleConfig.getProgressColor());
        } else {
            Logger.d("Navigation hide.");
            setNavVisibility(false, -1);
        }
    }

    /**
     * Case-insensitive match that returns the lowercase name; null, empty or any other value gives
     * top. Example: "Bottom" returns bottom, and "center" returns top.
     */
    private String parseDirection(String d) {
        String direction = "top";
        if ("top".equalsIgnoreCase(d)) {
            direction = "top";
        } else if ("bottom".equalsIgnoreCase(d)) {
            direction = "bottom";
        } else if ("left".equalsIgnoreCase(d)) {
            direction = "left";
        } else if ("right".equalsIgnoreCase(d)) {
            direction = "right";
        }
        return direction;
    }

    /**
     * Builds an ACTION_GET_CONTENT intent for any openable file type, wraps it in a system chooser
     * and hands it to the listener with FILE_CHOOSER_REQUEST_CODE. The chosen file comes back
     * through the stored upload callbacks. With no listener set, nothing is launched.
     */
    private void realOnShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, ValueCallback<Uri> uploadMsg, final WebChromeClient.FileChooserParams fileChooserParams) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        if (mOnBrowerListener != null) {
            Intent chooserIntent = Intent.createChooser(i, "File Chooser");
            mOnBrowerListener.startFileChooser(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    /**
     * Runs on every page start. Survey pages keep the style set by loadUrl. Otherwise the
     * remembered external style wins only when one exists and the new URL carries neither style
     * parameter; in all other cases the style from the last loadUrl is reapplied. Example: after
     * loading a?externalBarStyle=X&barStyle=1, a link to b with no parameters applies X, while a
     * reload of a applies "1".
     */
    private void refreshNavBar(String url) {
        if (isSurvey) {
            Logger.d("refreshNavBar isSurvey.");
            return;
        }
        Logger.d("refreshNavBar url = " + url);
        String barStyle = NetworkUtils.getQueryParam(url, BAR_STYLE);
        String externalBarStyle = NetworkUtils.getQueryParam(url, EXTERNAL_BAR_STYLE);

        String sysStyle;
        if (!TextUtils.isEmpty(mExternalBarStyle) && TextUtils.isEmpty(barStyle) && TextUtils.isEmpty(externalBarStyle)) {
            sysStyle = mExternalBarStyle;
        } else {
            sysStyle = mBarStyle;
        }

        configBarStyle(sysStyle);
    }

    /**
     * Does nothing until a non-empty URL has been loaded. The work is posted to the view's queue.
     * It clears the error flag, then shows the error image when offline, reloads the WebView's
     * current page when there is one, and otherwise loads mUrl afresh.
     */
    private void reload() {
        if (!TextUtils.isEmpty(mUrl)) {
            post(new Runnable() {
                @Override
                public void run() {
                    isLoadException = false;
                    Logger.d("currentUrl is null: " + TextUtils.isEmpty(getCurrentUrl()));
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        showErrorImage(-1);
                    } else if (!TextUtils.isEmpty(getCurrentUrl())) {
                        Brower.super.goReload();
                    } else if (!TextUtils.isEmpty(mUrl)) {
                        loadUrl(mUrl);
                    }
                }
            });
        }

    }

    /**
     * Skipped when the URL is invalid or the device is offline, which leaves the current image;
     * otherwise NavImageCallback receives the bitmap for this tag.
     */
    private void setNavImage(int tag, String url) {
        Logger.d("tag = " + tag + ", url = " + url);
        if (NetworkUtils.isValidUrl(url) && NetworkUtils.isNetworkAvailable(getContext())) {
            AsyncHttpRequest.downloadBitmap(url, new NavImageCallback(this, tag, url));
        }
    }

    /**
     * Main entry point. The placeholder URL short-circuits to an empty load with no style or
     * offline handling. Otherwise the order matters: the style is parsed from the caller's URL,
     * survey info is appended, mUrl is recorded, and only then is an offline copy looked up, so
     * mUrl keeps the online form if the lookup misses.
     */
    @Override
    public void loadUrl(String url) {
        if (TextUtils.equals(ActivityBridgeUtils.PLACEHOLDER_URL, url)) {
            mUrl = "";
            super.loadUrl(mUrl);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            parseBarStyle(url);
        }
        if (isSurvey) {
            url = checkGameUserInfo(url);
        }
        mUrl = url;

        // The offline lookup runs only when it is enabled and OfflinePreloader recognises the URL
        // as a preload type.
        boolean supportOffline = isOfflineEnable && OfflinePreloader.getInstance().isPreloadType(url);
        boolean readOfflineSuccess = false;
        String basePath = "";
        // === 离线预加载 ===
        if (supportOffline) {
            // Everything from the last ? onward is kept as postfix and reattached to the local
            // file URL, so the folder and file lookup use only the path.
            String postfix = "";
            if (url.contains("?")) {
                int index = url.lastIndexOf("?");
                postfix = url.substring(index);
                url = url.substring(0, index);
            }
            Logger.d("loadUrl url =  " + url + ", postfix = " + postfix);

            String folder = DownloadZipManager.getInstance().getFolderPath(getContext(), url);
            File folderFile = new File(folder);
            if (folderFile.exists() && folderFile.isDirectory()) {
                readOfflineSuccess = true;
                int index = url.lastIndexOf("/") + 1;
                basePath = url.substring(0, index);
                url = url.substring(index);
                File targetFile = new File(folderFile.getAbsolutePath() + File.separator + url);
                if (targetFile.exists()) {
                    readOfflineSuccess = true;
                    url = "file://" + targetFile.getAbsolutePath() + postfix;
                    Logger.d("loadUrl url =  " + url);
                } else {
                    // A folder without the requested file counts as a miss, but basePath stays set
                    // for the intercept setup below.
                    readOfflineSuccess = false;
                }
            }
        }

        // On a hit, mUrl becomes the file URL so reloads use the local copy; on a miss, url is
        // restored from mUrl, which undoes the query split.
        if (readOfflineSuccess) {
            mUrl = url;
        } else {
            url = mUrl;
        }

        boolean isNetOk = NetworkUtils.isNetworkAvailable(getContext());
        Logger.d("url = " + url + ", isNetOk = " + isNetOk);
        if (mActWebViewClient != null) {
            // The client receives the intercept query parameter, the online base path (empty
            // unless the folder was found) and whether the page is local, all before loading
            // starts.
            mActWebViewClient.setIntercept(NetworkUtils.getQueryParam(url, "intercept"),
                    basePath, url, readOfflineSuccess);
        }
        // Without network even a local file is not loaded; the bar is hidden and the error image
        // is shown instead.
        if (isNetOk) {
            super.loadUrl(url);
        } else {
            setNavVisibility(false, -1);
            loadUrlException();
        }
    }

    /**
     * Marks the current load as failed and shows the error image; the flag stops the delayed check
     * in onPageFinished from calling loadCorret.
     */
    public void loadUrlException() {
        isLoadException = true;
        super.showErrorImage(-1);
    }

    /**
     * Answers the single-Uri callback set by openFileChooser; a cancelled or empty result sends
     * null. Does nothing when no such callback is pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uploadMessage == null) {
            return;
        }
        Uri results = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            results = data.getData();
        }
        if (uploadMessage != null) {
            Logger.d("onActivityResult result: " + results);
            uploadMessage.onReceiveValue(results);
            uploadMessage = null;
        }
    }

    /**
     * Answers the array callback from onShowFileChooser. For RESULT_OK, clip data gives one Uri
     * per item, but a non-null data string replaces that with a single Uri; any other result sends
     * null. The callback is cleared afterwards so it is answered only once.
     */
    public void onActivityResultInternal(int resultCode, Intent data) {
        if (uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            if (results != null && results.length > 0) {
                Logger.d("onActivityResultInternal results: " + results[0]);
            } else {
                Logger.d("onActivityResultInternal results: " + results);
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onBack() {
        // Clears the error flag before going back so that the previous page can pass the check in
        // onPageFinished.
        isLoadException = false;
        return goBack();
    }

    /**
     * Closing from the error screen and from the nav bar both end in onClose, which notifies the
     * listener.
     */
    @Override
    public void onErrorClose() {
        onClose();
    }

    @Override
    public void onFront() {
        // Same reset as onBack, for forward navigation.
        isLoadException = false;
        goForward();
    }

    @Override
    public void onNavClose() {
        onClose();
    }

    /**
     * Hands the listener the URL the WebView currently shows, which can differ from mUrl.
     */
    @Override
    public void onOutBrower() {
        if (mOnBrowerListener != null) {
            mOnBrowerListener.onOutBrower2(getCurrentUrl());
        }
    }

    /**
     * Refresh and reload from the nav bar or error screen share reload().
     */
    @Override
    public void onRefresh() {
        Logger.d("onRefresh: " + mUrl);
        reload();
    }

    @Override
    public void onReload() {
        Logger.d("onReload: " + mUrl);
        reload();
    }

    public void onClose() {
        if (mOnBrowerListener != null) {
            mOnBrowerListener.onClose2();
        }
    }

    /**
     * Besides applying the background, reports it to the listener; configBarStyle calls this for
     * every style it applies, so the host hears each change.
     */
    @Override
    public void setWebBackground(String webBackground) {
        super.setWebBackground(webBackground);
        if (mOnBrowerListener != null) {
            mOnBrowerListener.onBackgroundChanged(webBackground);
        }
    }

    /**
     * Installs the chrome client that logs console output, replaces JavaScript alert, confirm and
     * prompt with native dialogs, drives the progress indicator, detects error titles on older
     * systems and starts file selection.
     */
    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(consoleMessage.messageLevel().name());
                sb.append(":");
                sb.append(consoleMessage.sourceId());
                sb.append("(");
                sb.append(consoleMessage.lineNumber());
                sb.append(")");
                sb.append("]");
                sb.append(consoleMessage.message());
                Logger.d(sb.toString());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.d("onJsAlert url: " + url + ", message: " + message);
                // Returning true tells WebView that the dialog is handled here. The dialog is not
                // cancelable, so result is settled only by the button press, which the page waits
                // for.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm();
                    }
                });
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                Logger.d("onJsConfirm url: " + url + ", message: " + message);
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Yes confirms and No cancels; these map to true and false of window.confirm in
                // the page.
                builder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.cancel();
                    }
                });
                builder.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                Logger.d("onJsPrompt url: " + url + ", message: " + message);
                Logger.d("onJsPrompt defaultValue: " + defaultValue + ", result: " + result);
                final EditText input = new EditText(getContext());
                input.setSingleLine();
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(message)
                        .setCancelable(false)
                        .setView(input)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null Editable is sent as an empty string so the page receives
                                // a string on Yes; No makes window.prompt yield null.
                                Editable editable = input.getText();
                                String content = "";
                                if (editable != null) {
                                    content = editable.toString();
                                }
                                dialog.dismiss();
                                result.confirm(content);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                result.cancel();
                            }
                        });
                builder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                Logger.d("wp_log_console", "progress: " + progress);
                // Forwards the 0 to 100 progress to the base view's progress display.
                setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only below API 23, where WebView does not deliver the request-based error
                // callbacks used in the client; the title then acts as an error signal when it
                // contains 404, 500 or Error (case-sensitive) or equals one fixed title.
                if (Build.VERSION.SDK_INT < 23) {
                    Logger.e("title = " + title);
                    if (title.contains("404") || title.contains("500") || title.contains("Error")
                            || title.equals("找不到网页")) {
                        loadUrlException();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request so that both the denial
                // path and onActivityResultInternal can answer it; returning true tells WebView it
                // will be answered.
                uploadMessageAboveL = valueCallback;
                Version5_OpenFile(mWebView, valueCallback, fileChooserParams);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older WebViews call this single-Uri variant; it skips the permission request and
                // opens the chooser directly.
                uploadMessage = valueCallback;
                realOnShowFileChooser(mWebView, null, null, null);
            }
        });
    }

    /**
     * Client that refreshes the nav bar on each page start, schedules the success check when a
     * page finishes, and turns main-page network and HTTP failures into the error image.
     */
    private class BrowerWebViewClient extends ActWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Brower.this.onPageFinished();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("refreshNavBar onPageStarted url = " + url + ", view = " + view);
            refreshNavBar(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!NetworkUtils.isHttpUrl(failingUrl)) {
                return;
            }
            // Only DNS, connection, timeout and proxy-authentication failures count, and a DNS
            // failure for the fixed bridge URL is excluded; other codes are only passed to the
            // base client.
            if ((errorCode == ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(failingUrl))
                    || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT
                    || errorCode == ERROR_PROXY_AUTHENTICATION) {
                loadUrlException();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On API 23 and up, only main-frame requests count, so a failing image or script does
            // not replace the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int errorCode = error.getErrorCode();
                String failingUrl = request.getUrl().toString();
                if (!request.isForMainFrame() || !NetworkUtils.isHttpUrl(failingUrl)) {
                    return;
                }
                if ((errorCode == ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(failingUrl))
                        || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_TIMEOUT
                        || errorCode == ERROR_PROXY_AUTHENTICATION) {
                    loadUrlException();
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                Logger.e("onReceivedHttpError statusCode == " + statusCode);
                // statusCode / 100 > 3 selects codes from 400 upward: 404 gives 4 and counts,
                // while 302 gives 3 and is ignored; subresource failures are also ignored.
                if (statusCode / 100 > 3 && request.isForMainFrame()) {
                    String failingUrl = request.getUrl().toString();
                    Logger.e("onReceivedHttpError url = " + failingUrl);
                    if (!NetworkUtils.isHttpUrl(failingUrl)) {
                        return;
                    }
                    loadUrlException();
                }
            }
        }
    }

    private void setWebViewClient() {
        mActWebViewClient = new BrowerWebViewClient();
        mWebView.setWebViewClient(mActWebViewClient);
    }

    private void showErrorParams() {
        Toast.makeText(getContext(), UiResourceManager.getString(getContext(), "wp_act_error_param"), Toast.LENGTH_SHORT).show();
    }

    public void onPageFinished() {
        Logger.d("isLoadException = " + isLoadException);
        // Delayed by 200 ms and the flag is checked when the task runs, so an error reported
        // shortly after the finish event still keeps the error image instead of loadCorret.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadException) {
                    Brower.super.loadCorret();
                }
            }
        }, 200L);

    }

    /**
     * Host callbacks: startFileChooser receives the chooser intent and its request code, onClose2
     * is the close request, onOutBrower2 receives the current URL, and onBackgroundChanged
     * receives each web background applied.
     */
    public interface OnBrowerListener {

        void startFileChooser(Intent i, int requestCode);

        void onClose2();

        void onOutBrower2(String currentUrl);

        void onBackgroundChanged(String webBackground);
    }

    /**
     * 解析导航栏样式
     *
     */
    public void parseBarStyle(String url) {
        // Called by loadUrl before any other step. Records externalBarStyle for later pages, then
        // picks the style: the barStyle parameter, else the configured default, else nothing,
        // which configBarStyle turns into the hidden preset. The literal text null as the
        // parameter value shows the parameter error toast and hides the bar.
        Logger.d("parseBarStyle url = " + url);
        mExternalBarStyle = NetworkUtils.getQueryParam(url, EXTERNAL_BAR_STYLE);
        Logger.d("mExternalBarStyle = " + mExternalBarStyle);
        String barStyle = NetworkUtils.getQueryParam(url, BAR_STYLE);
        Logger.d("barStyle = " + barStyle);

        // May be null when the configured style is NO_STYLE or an unknown value.
        final String DEFAULT_BAR_STYLE = getBarStyleFromConfig();
        if (TextUtils.isEmpty(barStyle)) {
            barStyle = DEFAULT_BAR_STYLE;
        }
        if ("null".equals(barStyle)) {
            showErrorParams();
            barStyle = BAR_HIDE;
        }
        mBarStyle = barStyle;
        configBarStyle(barStyle);
    }

    /**
     * 根据配置的导航栏样式获取对应的样式串
     *
     */
    private String getBarStyleFromConfig() {
        // Only DEFAULT_STYLE and ONLY_CLOSE_STYLE map to a preset; NO_STYLE and any other value
        // return null. Example: setBarStyle(2) yields BAR_CLOSE.
        String DEFAULT_BAR_STYLE = null;
        switch (barStyle) {
            case DEFAULT_STYLE:
                DEFAULT_BAR_STYLE = BAR_NAV_CLOSE;
                break;
            case ONLY_CLOSE_STYLE:
                DEFAULT_BAR_STYLE = BAR_CLOSE;
                break;
        }
        return DEFAULT_BAR_STYLE;
    }

    /**
     * Numeric styles shared by setBarStyle and by configBarStyle, which also accepts them as the
     * strings "0", "1" and "2".
     */
    private static final int NO_STYLE = 0;
    private static final int DEFAULT_STYLE = 1;
    private static final int ONLY_CLOSE_STYLE = 2;

    /**
     * Affects only URLs loaded afterwards that carry no barStyle parameter.
     */
    public void setBarStyle(int barStyle) {
        this.barStyle = barStyle;
    }

    /**
     * Turning this off makes loadUrl skip the offline folder and always load the online URL.
     */
    public void setOfflineEnable(boolean offlineEnable) {
        isOfflineEnable = offlineEnable;
    }

    public void setOnBrowerListener(OnBrowerListener onBrowerListener) {
        this.mOnBrowerListener = onBrowerListener;
    }

    /**
     * Read by loadUrl and by every page start, so it should be set before loading: it controls
     * whether user info is appended and whether page starts refresh the bar.
     */
    public void setSurvey(boolean isSurvey) {
        this.isSurvey = isSurvey;
    }
}
