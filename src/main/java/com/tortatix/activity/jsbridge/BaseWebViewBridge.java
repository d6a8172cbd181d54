package com.tortatix.activity.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.CustomInfo;
import com.tortatix.activity.models.ShareInfo;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.models.ActSdkShareInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.AlbumPickerInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.models.CaptureInfo;
import com.tortatix.activity.models.CacheInfo;
import com.tortatix.activity.models.RotateInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.DeeplinkInfo;
import com.tortatix.activity.models.EditFileInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.EmojiDataInfo;
import com.tortatix.activity.models.CachedWebPage;
import com.tortatix.activity.models.ClickInfo;
import com.tortatix.activity.models.PlayUrlRequest;
import com.tortatix.activity.models.ClosePlayerRequest;
import com.tortatix.activity.models.EmptyInfo;
import com.tortatix.activity.models.PageTitleInfo;
import com.tortatix.activity.models.PageUrlInfo;
import com.tortatix.activity.models.PermissionInfo;
import com.tortatix.activity.models.AjaxInfo;
import com.tortatix.activity.models.ImageUploadInfo;
import com.tortatix.activity.models.DatabaseActIdInfo;
import com.tortatix.activity.models.AjaxCacheInfo;
import com.tortatix.activity.moment.jsaction.bean.ImagePickerBean;
import com.tortatix.activity.uniwebview.UniWebViewManager;
import com.tortatix.activity.utils.JsonPayloadBuilder;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.WebViewUtils;
import com.tortatix.activity.video.live.LiveShowWebView;
import com.tortatix.activity.video.live.LiveJsApi;
import com.tortatix.activity.video.live.LiveShowUtil;
import com.tortatix.activity.bridge.ActionDispatcher;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.jsbridge.JsCallback;
import com.tortatix.jsbridge.JsHandler;
import com.tortatix.jsbridge.JsMessage;
import com.tortatix.jsbridge.JsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in plain HashMaps and fields with no locking, and the methods that touch the WebView
 * act only on the main looper thread.
 */
public class BaseWebViewBridge {
    /**
     * Receives nearly every decoded JS action, plus the onDestroy, reset and onActivityResult
     * lifecycle calls.
     */
    protected ActionDispatcher jsManager;
    /**
     * Bound to the main looper, so live-show actions posted through it run LiveJsApi on the main
     * thread whatever thread handled the message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isUniWebView = false;

    /**
     * isUniWebView becomes true only when webType equals "unityweb" exactly; that flag changes how
     * close, safariOpen and custom actions and the live-show player actions are handled.
     */
    public BaseWebViewBridge(ActionDispatcher manager,String webType) {
        jsManager = manager;
        isUniWebView = TextUtils.equals("unityweb", webType);
        mWebType = webType;
        Logger.d("BaseWebViewBridge jsManager = " + jsManager + ", mIsUniWebView = " + isUniWebView + ", mWebType = " + mWebType);
    }

    /**
     * Null until attach runs; dispatchMessage2 and loadJs throw NullPointerException if it is
     * still null.
     */
    WebView webView;
    /**
     * Also set by attach; handleJsMessage and onPageFinished2 read listeners, URL, headers and
     * security domains from it.
     */
    ActivityConfig config;
    JsHandler nativeHandler;
    /**
     * Passed to every DfgaManager URL report through getWebType.
     */
    private String mWebType = "";


    /**
     * The same close is also triggered by a "close" action from the page when not in uni mode.
     */
    public void onDestroy() {
        jsManager.close();
    }

    /**
     * Forwarded unchanged; the bridge keeps no request-code state of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.e("code = " + error.getErrorCode());
        Logger.e("description = " + error.getDescription());
        Logger.e("url = " + request.getUrl().toString());
        // Load errors for this fixed bridge URL are logged above but never reported.
        if (request.getUrl().toString().equals("https://__bridge_loaded__/")) {
            return;
        }
        // The payload is built by string concatenation, e.g. code -2 with description "Host not
        // found" yields {"code":-2, "description":"Host not found"}.
        DfgaManager.getInstance().reportWebUrlError(request.getUrl().toString(), getWebType(), "{\"code\":" + error.getErrorCode() + ","+ " \"description\":\"" + error.getDescription().toString() + "\"" + "}");

    }

    /**
     * Resets pageFinished, so nativeToJs and callJsWithJson refuse to send until the next valid
     * onPageFinished2. startupMessages is not restored here, so once a first page has flushed it,
     * later messages dispatch immediately.
     */
    public void attach(WebView webView, ActivityConfig config) {
        this.webView = webView;
        this.config = config;
        pageFinished = false;
        nativeHandler = new JsHandler() {

            @Override
            public void handle(String data, JsCallback callback) {
                handleJson(data, callback);
            }
        };
        // Registering under the same name replaces any handler from an earlier attach; JS messages
        // naming this handler reach handleJson.
        registerHandler("callWmNative", nativeHandler);
    }

    /**
     * Order matters: the URL is recorded and the listener reset before the validity check, so even
     * invalid URLs update config.mUrl. pageFinished is set before the security check, so a blocked
     * page still counts as finished for nativeToJs.
     */
    public void onPageFinished2(WebView view, String url) {
        if(config != null){
            config.mUrl = url;
        }

        if(pageListener !=null){
            pageListener.onPageReset();
        }

        // An invalid URL ends the method here, so no report, injection or queue flush happens and
        // the startup queue stays intact.
        boolean validUrl = NetworkUtils.isValidUrl(url);

        if(!validUrl){
            return;
        }

        pageFinished = true;
        // Report url + web_type
        DfgaManager.getInstance().reportFinishWebUrl(url, getWebType());
        // A page outside the allowed domains still gets its WebView events fired but skips bridge
        // injection, startup message delivery and the debug console.
        if (NetworkUtils.isSecurityCheckEnabled(view.getContext()) && config != null
                && !NetworkUtils.isUrlAllowed(url, config.mWebSecurityDomains)) {
            WebViewUtils.fireWebViewEvents(config, url, WebViewManager.getInstance().getWebViewId(view),
                    view.canGoBack(), view.canGoForward());
            return;
        }

        Logger.d("wp_log_console", "onPageFinished url = " + url);
        JsUtils.injectJs(view, "");
        // Messages sent before the first valid page finished are delivered now in send order.
        // Setting the list to null afterwards makes queueMessage2 dispatch every later message
        // directly instead of buffering it.
        if (getStartupMessages() != null) {
            for (JsMessage m : getStartupMessages()) {
                dispatchMessage2( m);
            }
            setStartupMessages(null);
        }
        // In debug mode the dispatcher attaches its console view, and one second later the page is
        // asked through the bridge to open its JS console.
        if (webView != null && config.mDebug) {
            jsManager.attachView(webView);
            // 1S后展示JS Console
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callJsWithJson("{\"type\":\"openJsConsole\",\"data\":{}}");
                }
            }, 1000);
        }
        WebViewUtils.fireWebViewEvents(config, url, WebViewManager.getInstance().getWebViewId(view),
                view.canGoBack(), view.canGoForward());
    }
    /**
     * Reports and notifies the listener for every start. When security checking is on, any valid
     * URL returns before injection: a disallowed one also shows a toast, an allowed one returns
     * silently. Only invalid URLs, or any URL with checking off, reach JsUtils.injectJs.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DfgaManager.getInstance().reportStartWebUrl(view.getContext(), url, getWebType());
        Logger.d("wp_log_console", "url = " + url);

        if(pageListener != null){
            pageListener.onPageStarted(url);
        }

        // Reads config.mWebSecurityDomains without a null check, so attach must have supplied a
        // config when security checking is enabled.
        if(NetworkUtils.isSecurityCheckEnabled(view.getContext())){
            if(!NetworkUtils.isUrlAllowed(url, config.mWebSecurityDomains) &&
                    NetworkUtils.isValidUrl(url)){
                Toast.makeText(view.getContext(),UiResourceManager.getString(view.getContext(),"wp_act_security_domain_tip") , Toast.LENGTH_SHORT).show();
                return;
            } else if(NetworkUtils.isValidUrl(url)){
                return;
            }
        }

        JsUtils.injectJs(view, "");
    }



    /**
     * Only onPageReset and onPageStarted are called in this class; the listener is also handed to
     * jsManager.handleMessage for the renderPageComplete and renderPageTimeout actions.
     */
    public interface PageListener {
        void onPageReset();

        void onPageStarted(String url);

        void onUrlLoaded(String url);

        void onPageError(String url);
    }
    protected PageListener pageListener;

    public void setPageListener(PageListener listener){
        pageListener = listener;
    }

    /**
     * Any exception from dispatch is logged and swallowed, so the page's callback is not answered
     * in that case.
     */
    protected void handleJson(String data, JsCallback callback) {

        Logger.d("BaseWebViewBridge handle json = " + data);
        try {
            handleJsMessage(data, callback);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("ActWebViewBridge handle exception = " + e.getMessage());
        }
    }

    /**
     * Sends jsInfo to the page's "nativeToJs" handler and passes the page's reply to the listener,
     * which may be null. Before a valid page has finished, the message is dropped with an error
     * log rather than queued.
     */
    public void nativeToJs(String jsInfo, final ActivitySDK.OnJsResponseListener listener) {
        Logger.d("nativeToJs json: " + jsInfo);
        if (pageFinished) {
            sendMessage("nativeToJs", jsInfo, new JsCallback() {
                @Override
                public void onCallBack(String data) {
                        Logger.d("nativeToJs onCallBack data: " + data);

                    if (listener != null) {
                        Logger.d("nativeToJs onCallBack onJsAction data: " + data);
                        listener.onJsResponse(data);
                    }
                }
            });
        } else {
            Logger.e("activity url is loading... please invoke nativeToJs OR nativeToJsUseJSON after onPageFinished()!!!");
        }
    }

    /**
     * A null handler is ignored; an existing name is overwritten.
     */
    public void registerHandler(String name, JsHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }

    }

    public boolean checkUrl(String url) {
        return jsManager.canHandle(url);
    }

    /**
     * True when the URL contains both the font path fragment and ".ttf" anywhere, e.g.
     * ".../wmwebsources/font/a.ttf?v=1" matches. An empty or null URL returns false.
     */
    public boolean isFontResource(WebView webView, String url){
        return (!TextUtils.isEmpty(url)) &&
                (url.contains("wmwebsources/font/")) &&
                (url.contains(".ttf"));
    }

    /**
     * Only releases the dispatcher; the callbacks, handlers and startup queue kept here are left
     * as they are.
     */
    public void reset() {
        jsManager.release();
    }

    /**
     * Maps callback ids to one-shot callbacks waiting for a page reply; entries are removed when a
     * response arrives.
     */
    Map<String, JsCallback> callbacks = new HashMap<>();
    /**
     * Non-null means "buffer outgoing messages"; onPageFinished2 sets it to null after flushing,
     * which switches queueMessage2 to direct dispatch.
     */
    private List<JsMessage> startupMessages = new ArrayList<>();
    /**
     * Handlers the page can invoke by name through queued messages; filled by registerHandler.
     */
    Map<String, JsHandler> handlers = new HashMap<>();

    /**
     * Incremented before each use in sendMessage, so the first generated id carries 1.
     */
    private long callbackId = 0;
    /**
     * Gates nativeToJs and callJsWithJson; set false by attach and true by onPageFinished2 for a
     * valid URL.
     */
    private boolean pageFinished = false;

    /**
     * Live-show routing requires both uni mode and a LiveShowWebView instance.
     */
    private boolean isLiveShowWebView() {
        return webView != null && webView instanceof LiveShowWebView;
    }

    /**
     * Parses the JSON into a BaseInfo and picks a branch by exact funcname. Most branches return
     * after forwarding. Three cases fall through to handleJsAction: close in uni mode without a
     * live-show view, safariOpen in uni mode, and any custom action in uni mode. Unknown funcnames
     * answer with ErrorManager code -1.
     */
    private void handleJsMessage(String data, JsCallback callback) {
        Logger.d("wp_log_console", "JsToNative --> "+data);
        Logger.d("BaseWebviewBridge this : "+this);
        BaseInfo info = new BaseInfo(data);

        Logger.d(info.toString()+"-"+info.getFuncname());
        if (isAction(info, "ajax")) {
            try {
                AjaxInfo aInfo = new AjaxInfo(info);
                String sign = null;
                // Without signature info the request is sent with a null sign. An exception from
                // parsing or sending is only logged, and the callback is left unanswered.
                if(config !=null && config.mSignatureInfo != null){
                    sign = config.mSignatureInfo.get(aInfo.getSignKey());
                }
                jsManager.sendRequest(sign, aInfo, config.mHeaderInfo,config.mChannelId,config.mMediaId ,callback);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return;
        } else if (isAction(info, "close")) {
            // Outside uni mode close just closes the dispatcher. In uni mode a live-show view is
            // closed through LiveShowUtil; otherwise the console is destroyed, the page blanked
            // and its history cleared, the close listener told, and the uni web view closed.
            if(!isUniWebView){
                jsManager.close();
                return;
            }else{
                if(isLiveShowWebView()) {
                    LiveShowUtil.closeLiveShowView();
                    return;
                } else {
                    ConsoleWindow.getInstance().destroy();
                    Logger.d("UniWebviewBridge FUN_CLOSE");
                    if (webView != null) {
                        Logger.d("clear webview");
                        // Loading empty data clears the page before clearHistory runs, so no
                        // earlier page stays in history.
                        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        webView.clearHistory();
                    }
                    if(config.mOnWebCloseListener != null){
                        Logger.d("onWebClose");
                        config.mOnWebCloseListener.onWebClose();
                    }
                    UniWebViewManager.getInstance().closeUniWebView(webView);
                }
            }

        } else if (isAction(info, "safariOpen")) {
            jsManager.openWithCallback(webView.getContext(), new ClickInfo(info), callback);
            // Outside uni mode this returns; in uni mode execution continues to handleJsAction, so
            // the action listener also sees the request.
            if(!isUniWebView)
                return;
        }else if (isAction(info, "share")) {
            jsManager.share(new ShareInfo(info), callback, config.mOnJsActionListener);
            return;
        }else if(isAction(info, "getUserMes")){
            jsManager.performAction(info, callback, config.mOnJsActionListener);
            return;
        } else if (isAction(info, "uploadImg")) {
            jsManager.openPageAsync(webView.getContext(), new ImageUploadInfo(info), callback);
            return;
        }else if(isAction(info, "uploadImgPicker")){
            jsManager.openPageAsync(webView.getContext(), new ImageUploadInfo(info), callback);
            return;
        }
        else if(isAction(info, "imgPicker")){
            jsManager.openPage(webView.getContext(), new ImageUploadInfo(info), callback);
            return;
        }else if (isAction(info, "custom")) {
            CustomInfo customInfo = new CustomInfo(info);
            // In non-uni mode every custom type returns inside this block. Survey completion is
            // handled only when a survey listener exists; otherwise a "finished-surveys" type goes
            // to handleAction like any other type.
            if(!isUniWebView){
                if (config.mOnSurveyFinishListener != null && "finished-surveys".equals(customInfo.getmType())) {

                    Logger.d("wp_log_console", "Survey data is: " + customInfo.toString());
                    JSONObject data2 = customInfo.getData();
                    if (data2 != null) {
                        try {

                            // getString throws JSONException when survey_id or answerId is absent;
                            // that is logged and the listener is not called.
                            config.mOnSurveyFinishListener.onSurveyFinish(data2.getString("survey_id"), data2.getString("answerId"));
                            Logger.d("mOnSurveyFinishListener " + data2.getString("survey_id") + " " + data2.getString("answerId"));
                        } catch (JSONException e) {
                            Logger.e(e.getMessage());
                        }
                    } else {
                        Logger.e("wp_log_console", "Survey data is null!");
                    }
                    return;
                }else if(TextUtils.equals("openImagePicker", customInfo.getmType())){
                    // Converts the data object to an ImagePickerBean through JsonUtils and passes
                    // it to pickImage with the page callback.
                    ImagePickerBean bean = (ImagePickerBean) JsonUtils.fromJson3(customInfo.getData().toString(), ImagePickerBean.class);

                    jsManager.pickImage(bean,callback);
                } else if (TextUtils.equals("getLoginData", customInfo.getmType())) {
                    jsManager.reloadPage(callback);
                }
                else {
                    jsManager.handleAction(customInfo, callback, config.mOnJsActionListener);
                }
                return;
            }
            // In uni mode an empty type answers with error code -2, "report" and "customReport"
            // send events, and "webviewClose" closes the uni web view. The method then continues
            // to handleJsAction for every type.
            if (TextUtils.isEmpty(customInfo.getmType())) {
                callback.onCallBack(ErrorManager.getInstance().getErrorMessage(-2));
            } else if ("report".equals(customInfo.getmType())) {
                DfgaManager.getInstance().reportCustomEvent(customInfo.getmEvent(), customInfo.getData());
            } else if ("customReport".equals(customInfo.getmType())) {
                DfgaManager.getInstance().reportEvent(customInfo.getmEvent(), customInfo.getData());
            }
            try {
                if ("webviewClose".equals(customInfo.getmType())) {
                    Logger.d("UniWebView webviewClose");
                    UniWebViewManager.getInstance().closeUniWebView(webView);
                }
            } catch (Exception e){
                Logger.e("UniWebView webviewClose e = " + e.getMessage());
                e.printStackTrace();
            }

        }else if(isAction(info, "log")){
            jsManager.processInfo(info);
            return;
        }else if(isAction(info, "showConsole")){
            jsManager.attachView(webView);
            return;
        }
        else if (isAction(info, "database")) {
            jsManager.handleView(new CacheInfo(info), callback, webView);
            return;
        }
        else if (isAction(info, "clearCookie")) {
            jsManager.showPopup(callback, webView, config.mUrl);
            return;
        } else if (isAction(info, "getDeviceInfo")) {
            jsManager.showDialog(callback, webView, config.mUrl,config.mChannelId,config.mMediaId);
            return;
        }else if (isAction(info, "notifyNextShow")) {
            jsManager.openWindow(webView.getContext(), new CachedWebPage(info));
            return;
        }
        else if(isAction(info, "requestPermission")){
            jsManager.handle(new PermissionInfo(info), callback);
            return;
        }
        else if(isAction(info, "renderPageComplete")){
            jsManager.handleMessage(new PageTitleInfo(info), pageListener);
            return;
        }
        else if(isAction(info, "renderPageTimeout")){
            jsManager.handleMessage(new PageUrlInfo(info), pageListener);
            return;
        }

        //--------直播和点播------//
        else if(isAction(info, "canPlayVideo")){
            jsManager.start( callback);
            return;
        }
        else if(isAction(info, "canPlayVod")){
            jsManager.closeView( callback);
            return;
        }
        else if(isAction(info, "setPlayerBackground")){
            // Each live-show action below follows the same split: in uni mode with a
            // LiveShowWebView it posts the LiveJsApi call to the main thread; otherwise it hands
            // the request to the dispatcher on the current thread.
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.setBackground(new PlayUrlRequest(info), callback);
                    }
                });

            } else {
                jsManager.destroy(callback);
            }
            return;
        }
        else if(isAction(info, "createVideoPlayer")){
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.createVideoPlayer(webView.getContext(),
                                new LiveInfo(info), callback);
                    }
                });

            } else {
                jsManager.handle(new LiveInfo(info), callback);
            }
            return;
        }
        else if(isAction(info, "controlVideoPlayer")){
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.controlVideoPlayer(new ControlVideoPlayerInfo(info), callback);
                    }
                });

            } else {
                jsManager.handle(new ControlVideoPlayerInfo(info), callback);
            }
            return;
        }
        else if(isAction(info, "screenRotate")){
            jsManager.handle(new RotateInfo(info), callback);
            return;
        }else if(isAction(info, "openNativeWebview")){
            jsManager.loadInfo(info,callback);
            return;
        }else if(isAction(info, "savePhoto")){
            jsManager.removeInfo(info,callback);
            return;
        }
        else if(isAction(info, "screenShots")){
            jsManager.handle(new CaptureInfo(info), callback);
            return;
        }else if(isAction(info, "getWebViewState")){
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.getLiveShowState( callback);
                    }
                });
            } else {
                jsManager.show(callback);
            }
            return;
        }
        else if(isAction(info, "closeVideoPlayer")){
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.closeLive(new ClosePlayerRequest(info), callback);
                    }
                });
            } else {
                jsManager.hide(callback);
            }
            return;
        }
        else if(isAction(info, "updateWebViewProperty")){
            if(isUniWebView && isLiveShowWebView()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveJsApi.updateLiveSettings(new EmptyInfo(info),callback);
                    }
                });
            } else {
                jsManager.handle(new EmptyInfo(info), callback);
            }
            return;
        }
        else if(isAction(info, "closeVodPlayer")){
            jsManager.handleInfo(info, callback);
            return;
        }
        else if(isAction(info, "createVodPlayer")){
            jsManager.handle(new VodInfo(info), callback);
            return;
        }
        else if(isAction(info, "showAlbumPicker")){
            jsManager.handle(new AlbumPickerInfo(info), callback);
            return;
        }//chatPage
        else if(isAction(info, "sharePageComplete")){
            jsManager.fetchInfo(info,callback);
            return;
        }
        else if(isAction(info,"editNativeFile")){
            jsManager.handle(new EditFileInfo(info),callback);
            return;
        }else if(isAction(info,"uploadNativeFile2Cloud")){
            jsManager.handle(new UploadFileInfo(info),callback);
            return;
        }
        else if(isAction(info,"actSDKShare")){
            jsManager.handle(new ActSdkShareInfo(info),callback);
            return;
        }
        else if (isAction(info, "openImageBrowser")) {
            jsManager.handle(new ImageBrowserInfo(info), callback);
            return;
        }else if(isAction(info, "downloadKeyboardEmojiData")){
            jsManager.handle(new EmojiDataInfo(info), callback);
            return;
        }
        else if(isAction(info,"keyboardInputText")){
            jsManager.dismiss(callback);
            return;
        }
        else if(isAction(info,"cancelClosingNotice")){
            jsManager.init();
            return;
        }
        else if(isAction(info,"vipCustomerServiceDownloadFile")){
            jsManager.openInfo(info,callback);
            return;
        }
        else if(isAction(info,"vipCustomerServiceGetLocalMsg")){
            jsManager.shareInfo(info,callback);
            return;
        }
        else if(isAction(info,"resendVipCustomerServiceMsg")){
            jsManager.updateInfo(info,callback);
            return;
        }
        else if(isAction(info,"vipCustomerServiceGetKeFuInfo")){
            jsManager.reload(callback);
            return;
        }
        else if(isAction(info,"vipCustomerServiceEvaluate")){
            jsManager.refresh2(info,callback);
            return;
        }
        else if(isAction(info,"vipCustomerServicePlayAudioFile")){
            jsManager.handle(new AudioFileInfo(info),callback);
            return;
        }
        else if(isAction(info,"vipCustomerServiceStopPlayAudioFile")){
            jsManager.stop(callback);
            return;
        }
        else if(isAction(info,"renderKefuPageComplete")){
            jsManager.handle(new ChatPageRenderInfo(info),callback);
            return;
        }
        else if(isAction(info,"getKeyboardInputHeight")){
            jsManager.resume(callback);
            return;
        }
        else if(isAction(info,"changeDatabaseActIdStatus")){
            jsManager.handle(new DatabaseActIdInfo(info),callback);
            return;
        }
        else if(isAction(info, "openDeeplink")){
            jsManager.handle(new DeeplinkInfo(info),callback);
            return;
        }
        else if(isAction(info, "setChatPageLeftPicWidth")){
            jsManager.handle(new PicWidthInfo(info),callback);
            return;
        }
        else if(isAction(info, "ajaxJsonCache")){
            jsManager.handle(new AjaxCacheInfo(info),callback);
            return;
        }
        else if(isAction(info,"getChatPageLeftPicWidth")){
            jsManager.pause(callback);
            return;
        }
        else{
            callback.onCallBack(ErrorManager.getInstance().getErrorMessage(-1));
            return;
        }

        // Reached only by the close, safariOpen and custom branches that do not return in uni
        // mode.
        handleJsAction(data, callback);
    }


    /**
     * Decodes the URL, then routes bridge schemes and a fixed set of app schemes. Returning true
     * stops the WebView from loading the URL; false lets it load.
     */
    public boolean overrideUrl(WebView view, String url) {
        try {
            // Each '+' is first replaced with %2B so decoding keeps it, e.g. "a+b%20c" becomes
            // "a%2Bb%20c" and then "a+b c". If decoding fails, the URL is used as received.
            url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {
            handleResponse(url);

            return true;
        } else if (url.startsWith("yy://")) {
            Logger.d("shouldOverrideUrlLoading webView = " + ((webView != null) ? webView.toString() : null));
            Logger.d("shouldOverrideUrlLoading url = " + url);
            flushMessageQueue2();
            return true;
        }else if (url.startsWith("line://") || url.startsWith("grab://") || url.startsWith("shopee://")
                || url.startsWith("gopay://") || url.startsWith("gojek://")){
            try {
                Logger.e("shouldOverrideUrlLoading schemeIntent. url = " + url);
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_DEFAULT);
                Uri mUri = Uri.parse(url);
                it.setData(mUri);
                // If no app can handle the scheme, startActivity throws; that is logged and the
                // method falls through to return false.
                view.getContext().startActivity(it);
                return true;
            } catch (Exception e){
                Logger.e("shouldOverrideUrlLoading schemeIntent. exception msg = " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * On API levels below N this returns false without looking at the request. From N on it
     * applies the same decode-and-route rules as overrideUrl.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            Logger.d("shouldOverrideUrlLoading request = " + url);
            try {
                url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (url.startsWith("yy://return/")) {
                handleResponse(url);

                return true;
            } else if (url.startsWith("yy://")) {
                Logger.d("shouldOverrideUrlLoading webView = " + ((webView != null) ? webView.toString() : null));
                Logger.d("shouldOverrideUrlLoading url = " + url);
                flushMessageQueue2();
                return true;
            } else if (url.startsWith("line://") || url.startsWith("grab://") || url.startsWith("shopee://")
                    || url.startsWith("gopay://") || url.startsWith("gojek://")){
                try {
                    Logger.e("shouldOverrideUrlLoading schemeIntent. url = " + url);
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.addCategory(Intent.CATEGORY_DEFAULT);
                    Uri mUri = Uri.parse(url);
                    it.setData(mUri);
                    view.getContext().startActivity(it);
                    return true;
                } catch (Exception e){
                    Logger.e("shouldOverrideUrlLoading schemeIntent. exception msg = " + e.getMessage());
                }
            }
        }
        return false;

    }
    /**
     * Exact, case-sensitive comparison; a null funcname matches no action.
     */
    private boolean isAction(BaseInfo info, String action) {
        return action.equals(info.getFuncname());
    }

    protected String getWebType(){
        return mWebType;
    }

    /**
     * Builds one outgoing message. Data and handler name are set only when non-empty. A callback
     * is stored under a new id so the page's reply can find it, then the message is queued or
     * dispatched.
     */
    private void sendMessage(String handlerName, String data, JsCallback callback) {
        JsMessage message = new JsMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callback != null) {
            // The id joins the counter and the thread CPU time, e.g. callbackId 4 and thread time
            // 1532 give "JAVA_CB_5_1532".
            String callbackStr = String.format("JAVA_CB_%s",
                    (++callbackId) + "_" + SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackStr, callback);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        queueMessage2(message);
    }

    /**
     * Buffers while startupMessages is non-null, i.e. before the first valid page finished;
     * afterwards sends straight to the page.
     */
    private void queueMessage2(JsMessage m) {
        if (startupMessages != null) {
            Logger.d("BaseWebViewBridge queueMessage() :: startupMessage");
            startupMessages.add(m);
        } else {
            dispatchMessage2(m);
        }
    }

    private void flushMessageQueue2() {
        Logger.d("flushMessageQueue() :: ");
        if ( Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadJs("javascript:WebViewJavascriptBridge._fetchQueue();", new JsCallback() {

                @Override
                public void onCallBack(String data) {
                    // deserializeMessage
                    List<JsMessage> list = null;
                    try {
                        list = JsMessage.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();

                        return;
                    }
                    Logger.d("flushMessageQueue() :: list = " + list);
                    // A parse failure, a null list or an empty list ends the fetch without any
                    // reply to the page.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        JsMessage m = list.get(i);
                        // A responseId marks the page answering an earlier native sendMessage; its
                        // stored callback runs once and is removed.
                        String responseId = m.getResponseId();
                        if (!TextUtils.isEmpty(responseId)) {
                            JsCallback function = callbacks.get(responseId);
                            function.onCallBack(m.getResponseData());
                            callbacks.remove(responseId);
                        } else {
                            JsCallback responseFunction = null;
                            // if had callbackId
                            final String callbackId = m.getCallbackId();
                            if (!TextUtils.isEmpty(callbackId)) {
                                responseFunction = new JsCallback() {

                                    @Override
                                    public void onCallBack(String data) {
                                        JsMessage response = new JsMessage();
                                        response.setResponseId(callbackId);
                                        response.setResponseData(data);
                                        queueMessage2(response);
                                    }
                                };
                            } else {
                                responseFunction = new JsCallback() {

                                    @Override
                                    public void onCallBack(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            JsHandler handler;
                            // A missing or unregistered handler name leaves the message unhandled,
                            // and the page's callback is never answered.
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = handlers.get(m.getHandlerName());
                            } else {
                                handler = null;
                            }
                            if (handler != null) {
                                handler.handle(m.getData(), responseFunction);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setStartupMessages(List<JsMessage> messages) {
        startupMessages = messages;
    }

    private List<JsMessage> getStartupMessages() {
        return startupMessages;
    }

    private void handleResponse(String data) {
        String callbackId = JsUtils.getCallbackIdFromReturnUrl(data);
        JsCallback function = callbacks.get(callbackId);
        String responseData = JsUtils.getDataFromReturnUrl(data);
        if (function != null) {
            function.onCallBack(responseData);
            callbacks.remove(callbackId);
        }
    }

    /**
     * Serializes the message and evaluates it in the page as a single-quoted JS string argument.
     * Off the main thread the command is only logged and never reaches the page.
     */
    private void dispatchMessage2(JsMessage message) {
        String messageJson = message.toJson();
        // escape special characters for json string
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // Escapes double quotes not already preceded by a backslash; with the next step,
        // {"a":"it's"} becomes {\"a\":\"it\'s\"}.
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // Escapes single quotes so the JSON cannot close the surrounding '...' literal early.
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(')", "\\\\'");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        Logger.d("dispatchMessage() 1:: " + javascriptCommand);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (webView == null) {
                throw new NullPointerException("UniWebView can't be null!!!");
            }

            // evaluateJavascript exists from API 19; older versions fall back to loading the
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(javascriptCommand, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.d("evaluateJavascript() value :: " + value);
                    }
                });
            } else {
                webView.loadUrl(javascriptCommand);
            }
            Logger.d("dispatchMessage() :: main thread" + javascriptCommand);
        }
        Logger.d("dispatchMessage() :: " + javascriptCommand);
    }

    /**
     * Runs a javascript: URL in the page, then registers the callback under the id JsUtils derives
     * from that URL. The evaluation result itself is only logged; the data comes back through a
     * return URL.
     */
    private void loadJs(String jsUrl, JsCallback callback) {
        if (webView == null) {
            throw new NullPointerException("UniWebView can't be null!!!");
        }
        Logger.d("loadUrl() :: jsUrl=" + jsUrl);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(jsUrl, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("loadUrl() :: value=" + value);
                }
            });
        } else {
            webView.loadUrl(jsUrl);
        }
        callbacks.put(JsUtils.getCallbackIdFromJsUrl(jsUrl), callback);
    }
    /**
     * Passes the raw request JSON to the host app's action listener and adapts its answer for the
     * page. With no listener, the callback gets ErrorManager code -4.
     */
    private void handleJsAction(String data, final JsCallback callback) {
        if(config.mOnJsActionListener != null){
            config.mOnJsActionListener.onJsAction(data, new ResultCallBack() {
                @Override
                public void onResult(String s) {
                    Logger.d("wp_log_console", "UniWebviewBridge onResult String: " + s);
                    // Valid JSON already in result format is passed through unchanged, other JSON
                    // is wrapped by toResultFormat, and non-JSON answers with error code -2.
                    if (JsonPayloadBuilder.isJson(s)) {
                        if (JsonPayloadBuilder.isResultFormat(s)) {
                            callback.onCallBack(s);
                        } else {
                            callback.onCallBack(JsonPayloadBuilder.toResultFormat(s));
                        }
                    } else {
                        Logger.e("wp_log_console", "UniWebviewBridge onJsAction() result is not valid json String.");
                        callback.onCallBack(ErrorManager.getInstance().getErrorMessage(-2));
                    }
                }

                @Override
                public void onResultMap(HashMap<String, Object> hashMap) {
                    // A non-empty map is converted to JSON; a null or empty map answers with "{}".
                    if (hashMap != null && hashMap.size() > 0) {
                        Logger.d("wp_log_console", "UniWebviewBridge onResult HashMap: " + hashMap);
                        String s = JsonPayloadBuilder.mapToJson(hashMap);
                        callback.onCallBack(s);
                    } else {
                        Logger.e("wp_log_console", "UniWebviewBridge onResult HashMap: NULL");
                        callback.onCallBack("{}");
                    }
                }
            });

        }else{
            callback.onCallBack(ErrorManager.getInstance().getErrorMessage(-4));
        }
    }

    /**
     * Sends json to the page's "nativeToJs" handler like nativeToJs, but the page's reply goes to
     * the config's action listener instead of a caller listener. Before a valid page has finished,
     * the message is dropped with an error log.
     */
    public void callJsWithJson(final String json) {

        Logger.d("nativeToJs json: " + json);
        if (pageFinished) {
            sendMessage("nativeToJs", json, new JsCallback() {
                @Override
                public void onCallBack(String data) {
                    Logger.d("nativeToJs onCallBack data: " + data);
                    // The listener's results are only logged here; nothing is sent back to the
                    // page.
                    if(config != null) {
                        if (config.mOnJsActionListener != null) {
                            config.mOnJsActionListener.onJsAction(data, new ResultCallBack() {
                                @Override
                                public void onResult(String s) {
                                    Logger.d("wp_log_console", "BaseWebViewBridge onResult String: " + s);
                                }

                                @Override
                                public void onResultMap(HashMap<String, Object> hashMap) {
                                    if (hashMap != null && hashMap.size() > 0) {
                                        Logger.d("wp_log_console", "BaseWebViewBridge onResult HashMap: " + hashMap);
                                        JsonPayloadBuilder.mapToJson(hashMap);
                                    } else {
                                        Logger.e("wp_log_console", "BaseWebViewBridge onResult HashMap: NULL");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            Logger.e("activity url is loading... please invoke nativeToJs OR nativeToJsUseJSON after onPageFinished()!!!");
        }
    }
}
