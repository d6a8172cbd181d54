/*
 * Wraps one JsActionApi implementation and forwards each bridge call to it, so callers depend only
 * on this class while the behaviour comes from the handler the constructor chose. The one-argument
 * constructor installs DefaultActionHandler, which replies only to the start capability query and
 * declines every URL; the two-argument constructor installs ActivityJsImpl bound to a host.
 * Several public methods forward to a delegate method with a different name (handleInfo to
 * removeInfo, closeView to show2, pause to destroy and others), so read the target of each method
 * instead of assuming it from its name. sendRequest is the one method that adds an argument: the
 * application context captured at construction.
 */
package com.tortatix.activity.bridge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.jsbridge.BaseWebViewBridge;
import com.tortatix.activity.models.ActSdkShareInfo;
import com.tortatix.activity.models.AjaxCacheInfo;
import com.tortatix.activity.models.AjaxInfo;
import com.tortatix.activity.models.AlbumPickerInfo;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.CacheInfo;
import com.tortatix.activity.models.CachedWebPage;
import com.tortatix.activity.models.CaptureInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.ClickInfo;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.DatabaseActIdInfo;
import com.tortatix.activity.models.DeeplinkInfo;
import com.tortatix.activity.models.EditFileInfo;
import com.tortatix.activity.models.EmojiDataInfo;
import com.tortatix.activity.models.EmptyInfo;
import com.tortatix.activity.models.ImageBrowserInfo;
import com.tortatix.activity.models.ImageUploadInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.models.PageTitleInfo;
import com.tortatix.activity.models.PageUrlInfo;
import com.tortatix.activity.models.PermissionInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.activity.models.RotateInfo;
import com.tortatix.activity.models.ShareInfo;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.moment.jsaction.bean.ImagePickerBean;
import com.tortatix.jsbridge.JsCallback;

import java.util.Map;

/**
 * WebViewBridge 分发器
 */
public class ActionDispatcher {

    /**
     * Set once in a constructor and not reassigned in this class; volatile makes the handler
     * assigned there visible to threads other than the constructing one.
     */
    private volatile JsActionApi delegate;

    /**
     * The application context rather than the caller's context, so keeping it here does not keep
     * an Activity alive; only sendRequest reads it.
     */
    private Context appContext;

    /**
     * With DefaultActionHandler, start and canHandle are the only calls that produce a result;
     * canHandle always returns false.
     */
    public ActionDispatcher(Context context) {
        this.appContext = context.getApplicationContext();
        this.delegate = new DefaultActionHandler();
    }

    /**
     * Binds to ActivityJsImpl for the given host; the passed context is still reduced to its
     * application context.
     */
    public ActionDispatcher(Context context, ActivityViewHost activityViewHost) {
        this.appContext = context.getApplicationContext();
        this.delegate = new ActivityJsImpl(activityViewHost);
    }

    /**
     * Forwards to init4 on the delegate; DefaultActionHandler's version is empty, so this has no
     * effect there.
     */
    public void init (){
        this.delegate.init4();
    }


    /**
     * Lets the host Activity pass activity results back to the delegate with the request code,
     * result code and Intent unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode,resultCode, data);
    }

    public void openWindow(Context context, CachedWebPage page) {
        this.delegate.openWindow(context, page);
    }

    public void openWithCallback(Context context, ClickInfo info, JsCallback callback) {
        this.delegate.openWithCallback(context, info, callback);
    }

    /**
     * openPage forwards to the delegate's openPageAsync, while openPageAsync below forwards to its
     * openPage, so the two names are crossed.
     */
    public void openPage(Context context, ImageUploadInfo imageUploadInfo, JsCallback callback) {
        this.delegate.openPageAsync(context, imageUploadInfo, callback);
    }

    /**
     * 配置 WebView 的实例
     * @param view
     */
    public void attachView(View view) {
        delegate.attachView(view);
    }


    public void processInfo(BaseInfo info) {
        this.delegate.processInfo(info);
    }

    /**
     * Forwards to the delegate's removeInfo, not to its handleInfo.
     */
    public void handleInfo(BaseInfo info, JsCallback callback) {
        this.delegate.removeInfo(info, callback);
    }

    /**
     * Forwards to the delegate's performAction; the performAction method below goes to
     * handleAction instead.
     */
    public void handleAction(BaseInfo info, JsCallback callback, ActivitySDK.OnJsActionListener listener) {
        this.delegate.performAction(info, callback, listener);
    }

    /**
     * The share request goes through the delegate's generic dispatchAction rather than through a
     * share-specific method.
     */
    public void share(ShareInfo info, JsCallback callback, ActivitySDK.OnJsActionListener listener) {
        this.delegate.dispatchAction(info, callback, listener);
    }

    /**
     * The handle overloads are chosen at compile time by the static type of info, so an argument
     * typed only as BaseInfo cannot reach them; each one calls the matching overload on the
     * delegate.
     */
    public void handle(UploadFileInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void handle(DatabaseActIdInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void handle(LiveInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(ActSdkShareInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(ControlVideoPlayerInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void handle(AjaxCacheInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void handle(VodInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void handle(AlbumPickerInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(CaptureInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(RotateInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    /**
     * Unlike the handle overloads, this also passes the view, so the delegate can act on that
     * particular WebView.
     */
    public void handleView(CacheInfo cacheInfo, JsCallback callback, View webView) {
        this.delegate.handleView(cacheInfo, callback, webView);
    }

    public void handle(PicWidthInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(AudioFileInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(ChatPageRenderInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(DeeplinkInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(EditFileInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(ImageBrowserInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }


    public void handle(EmojiDataInfo info , JsCallback callback){
        this.delegate.handle(info, callback);
    }


    public void handle(EmptyInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    /**
     * Title and URL messages report through a PageListener instead of a JsCallback.
     */
    public void handleMessage(PageTitleInfo titleMsg, BaseWebViewBridge.PageListener pageListener) {

        this.delegate.handleMessage(titleMsg, pageListener);
    }

    public void handleMessage(PageUrlInfo info, BaseWebViewBridge.PageListener pageListener) {

        this.delegate.handleMessage(info, pageListener);

    }

    public void handle(PermissionInfo info, JsCallback callback) {
        this.delegate.handle(info, callback);
    }

    public void pickImage(ImagePickerBean data, JsCallback callback) {
        this.delegate.pickImage(data, callback);
    }

    /**
     * Forwards to start2; with DefaultActionHandler the callback receives whether live playback
     * can run on this device.
     */
    public void start(JsCallback callback) {
        this.delegate.start2(callback);
    }

    public void showPopup(JsCallback callback, View view, String text) {

        this.delegate.showPopup(callback, view, text);
    }

    public void showDialog(JsCallback callback, View view, String title, String subTitle, String confirm) {

        this.delegate.showDialog(callback, view, title, subTitle,confirm);
    }

    /**
     * Inserts the stored application context as the first argument; the callback name string and
     * the JsCallback are passed through unchanged.
     */
    public void sendRequest(String url, AjaxInfo postData, Map<String, String> headers, String method, String callback, JsCallback iCallback) {

        this.delegate.sendRequest(this.appContext, url, postData, headers, method, callback, iCallback);
    }

    /**
     * Always false with DefaultActionHandler, so no URL is taken over in that mode.
     */
    public boolean canHandle(String url) {
        return this.delegate.canHandle(url);
    }

    public void close() {
        this.delegate.close();
    }

    public void openPageAsync(Context context, ImageUploadInfo imageUploadInfo, JsCallback callback) {
        this.delegate.openPage(context, imageUploadInfo, callback);
    }

    public void openInfo(BaseInfo info, JsCallback callback) {
        this.delegate.openInfo(info, callback);
    }

    public void performAction(BaseInfo info, JsCallback callback, ActivitySDK.OnJsActionListener listener) {
        this.delegate.handleAction(info, callback, listener);
    }

    /**
     * Forwards to the delegate's show2, while show below forwards to its closeView.
     */
    public void closeView(JsCallback callback) {
        this.delegate.show2(callback);
    }

    /**
     * release and close take no callback, so the JavaScript side gets no reply from them.
     */
    public void release() {
        this.delegate.release();
    }

    /**
     * Forwards to the delegate's fetchInfo; this class's own fetchInfo goes to saveInfo.
     */
    public void refresh2(BaseInfo info, JsCallback callback) {
        this.delegate.fetchInfo(info, callback);
    }


    public void hide(JsCallback callback) {
        this.delegate.hide(callback);
    }


    /**
     * Forwards to the delegate's handleInfo; loadInfo below goes to the delegate's shareInfo, and
     * removeInfo to its loadInfo.
     */
    public void shareInfo(BaseInfo info, JsCallback callback) {
        this.delegate.handleInfo(info, callback);
    }


    /**
     * The callback-only commands are rotated: reload calls the delegate's stop, stop calls
     * dismiss, dismiss calls resume, resume calls refresh and reloadPage calls reload.
     */
    public void reload(JsCallback callback) {
        this.delegate.stop(callback);
    }


    public void loadInfo(BaseInfo info, JsCallback callback) {
        this.delegate.shareInfo(info, callback);
    }


    public void stop(JsCallback callback) {
        this.delegate.dismiss(callback);
    }


    public void updateInfo(BaseInfo info, JsCallback callback) {
        this.delegate.updateInfo(info, callback);
    }


    /**
     * pause and destroy are crossed: this calls the delegate's destroy, and destroy below calls
     * its pause.
     */
    public void pause(JsCallback callback) {
        this.delegate.destroy(callback);
    }


    public void removeInfo(BaseInfo info, JsCallback callback) {
        this.delegate.loadInfo(info, callback);
    }


    public void resume(JsCallback callback) {
        this.delegate.refresh(callback);
    }


    public void fetchInfo(BaseInfo info, JsCallback callback) {
        this.delegate.saveInfo(info, callback);
    }

    public void destroy(JsCallback callback) {
        this.delegate.pause(callback);
    }

    public void show(JsCallback callback) {
        this.delegate.closeView(callback);
    }

    public void reloadPage(JsCallback callback) {
        this.delegate.reload(callback);
    }

    public void dismiss(JsCallback callback) {
        this.delegate.resume(callback);
    }


}
