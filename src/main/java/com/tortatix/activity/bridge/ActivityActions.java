/*
 * Declares the page- and view-level operations a bridge handler must provide: opening windows and
 * pages, sending requests, reacting to page title and URL changes, showing popups and dialogs, and
 * dispatching generic actions. JsActionApi extends it, so every delegate ActionDispatcher holds
 * implements these next to its typed handlers.
 */
package com.tortatix.activity.bridge;

import android.content.Context;
import android.view.View;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.jsbridge.BaseWebViewBridge;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.CacheInfo;
import com.tortatix.activity.models.CachedWebPage;
import com.tortatix.activity.models.ClickInfo;
import com.tortatix.activity.models.ImageUploadInfo;
import com.tortatix.activity.models.PageTitleInfo;
import com.tortatix.activity.models.PageUrlInfo;
import com.tortatix.jsbridge.JsCallback;

import java.util.Map;

public interface ActivityActions {

      void openWindow(Context context, CachedWebPage page);

      void openWithCallback(Context context, ClickInfo info, JsCallback callback);

      void openPage(Context context, ImageUploadInfo imageUploadInfo , JsCallback callback);
      /**
       * postData is typed BaseInfo; ActionDispatcher passes an AjaxInfo here, and the callback
       * name string and the JsCallback are separate parameters.
       */
      void sendRequest(Context context, String url, BaseInfo postData, Map<String, String> headers, String method, String callback, JsCallback SimpleCallback);

      void attachView(View view);

      void processInfo(BaseInfo info);

      void handleAction(BaseInfo action, JsCallback jsCallback, ActivitySDK.OnJsActionListener listener);

      void handleView(CacheInfo cacheInfo, JsCallback jsCallback, View webView);
      void handleMessage(PageTitleInfo titleMsg, BaseWebViewBridge.PageListener pageListener);

      void handleMessage(PageUrlInfo info, BaseWebViewBridge.PageListener pageListener);
      void showPopup(JsCallback callback, View triggerView, String content);
      /**
       * ActionDispatcher.showDialog fills these three string slots with title, subtitle and
       * confirm text, whatever the parameter names say.
       */
      void showDialog(JsCallback callback, View webView, String content, String cancelBtn, String confirmBtn);

      /**
       * Returns whether the handler takes over the given URL; DefaultActionHandler returns false
       * for every URL.
       */
      boolean canHandle(String url);

      void openPageAsync(Context context, ImageUploadInfo imageUploadInfo, JsCallback callback);

      void performAction(BaseInfo action, JsCallback jsCallback, ActivitySDK.OnJsActionListener listener);

      void dispatchAction(BaseInfo action, JsCallback jsCallback, ActivitySDK.OnJsActionListener listener);

      void close();

}
