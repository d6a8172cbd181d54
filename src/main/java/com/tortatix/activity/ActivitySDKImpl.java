/*
 * Bridges a host app to web-based activity pages, live and video players, permission prompts,
 * redeem and forum requests, and several sub-APIs, mostly by handing work to singleton managers.
 * Initialization stores the ActivityConfig and creates a main-thread Handler. When a context and
 * signature info are also given, it sets up SdkContext, domains, upload, moment, chat and network
 * services. Most other methods read the stored config, so init must run before them. Page display
 * goes from showWebViewWithUrl or showWebViewWithConfig into showUrlWithConfig. That method either
 * reuses the permanent dialog registered with WebViewManager, builds an ActivityView, or creates a
 * new ActivityDialog. Messages to JavaScript are posted to the main thread and sent through
 * WebViewBridgeManager, but only once at least one web view is registered.
 */
package com.tortatix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.InitConfig;
import com.tortatix.activity.bean.open.ActivityWebViewConfig;
import com.tortatix.activity.bean.open.AlbumEditorInfo;
import com.tortatix.activity.bean.open.DeeplinkBean;
import com.tortatix.activity.bean.open.ShowActivityListByTypeAbs;
import com.tortatix.activity.bean.open.SocialForumShareImgInfo;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.runtime.ConfigFlags;
import com.tortatix.activity.runtime.JsCallbackDispatcher;
import com.tortatix.activity.runtime.OrientationState;
import com.tortatix.activity.runtime.ShareCommunityHolder;
import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.dialog.ActivityDialog;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.manager.ActivityPlatformManager;
import com.tortatix.activity.manager.DomainManager;
import com.tortatix.activity.manager.DebugManager;
import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.ForumRequestManager;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.moment.IGameMomentCallback;
import com.tortatix.activity.moment.WMGameMoments;
import com.tortatix.activity.offline.OfflinePreloader;
import com.tortatix.activity.open.sub.AlbumAPI;
import com.tortatix.activity.open.sub.AudioAPI;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.open.sub.CosAPI;
import com.tortatix.activity.open.sub.MomentAPI;
import com.tortatix.activity.open.sub.VoiceAPI;
import com.tortatix.activity.redeem.RedeemApi;
import com.tortatix.activity.uniwebview.UniWebViewManager;
import com.tortatix.activity.utils.ActivityBridgeUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.TimeCalculateUtil;
import com.tortatix.activity.utils.JsonPayloadBuilder;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.WebViewUtils;
import com.tortatix.activity.video.live.LiveInnerConfig;
import com.tortatix.activity.video.live.LiveShowConfig;
import com.tortatix.activity.video.live.LiveShowUtil;
import com.tortatix.activity.video.vod.IVodShowListener;
import com.tortatix.activity.video.vod.VodShowUtil;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.widget.ActWebViewActivity;
import com.tortatix.activity.widget.ActivityView;
import com.wellevia.permission.newapi.PermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySDKImpl implements IActivity {
  /**
   * Set by init(ActivityConfig) and shared across calls. The survey and show methods change its
   * isSurvey, barStyle and survey listeners in place, so a value written by one call is still
   * there for the next.
   */
  private ActivityConfig activityConfig;
  /**
   * Bound to the main looper in init; it is null before init. While it is null, closeUniWebView,
   * the nativeToJs variants and setScreenOrientation do nothing.
   */
  private Handler mainHandler;
  /**
   * The bar style captured at init. The show methods put it back after the survey methods have
   * overwritten the shared config's barStyle with 2.
   */
  private int defaultBarStyle;

  /**
   * Builds a per-call config. Size, position, touch-outside, background colour hex and bar style
   * come from the web view config; everything else is copied from the global config, which must
   * therefore be non-null. serviceEnable is the OR of both sources, for example false in the web
   * view config and true globally gives true.
   */
  private ActivityConfig buildActivityConfig(ActivityWebViewConfig activityWebViewConfig) {
    ActivityConfig.Builder builder = new ActivityConfig.Builder();
    builder.setSize(activityWebViewConfig.width, activityWebViewConfig.height);
    builder.setPosition(activityWebViewConfig.x, activityWebViewConfig.y);
    builder.setCanTouchOutside(activityWebViewConfig.canTouchOutside);
    builder.setBackgroundColorHex(activityWebViewConfig.bgColorHex);
    builder.setBarStyle(activityWebViewConfig.barStyle);
    builder.setServiceEnable(activityWebViewConfig.serviceEnable || activityConfig.serviceEnable);
    builder.setSupportZoom(activityConfig.mIsSupportZoom);
    builder.setSupportDomStorage(activityConfig.mIsSupportDomStorage);
    builder.setWebSecurityDomains(activityConfig.mWebSecurityDomains);
    builder.setOnJsActionListener(activityConfig.mOnJsActionListener);
    builder.setOnWebCloseListener(activityConfig.mOnWebCloseListener);
    builder.setIsSurvey(activityConfig.isSurvey);
    builder.setUseByEngine(activityConfig.useByEngine);
    builder.setBackgroundColor(activityConfig.mBgColor);
    builder.setBackgroundImage(activityConfig.mBgImage);
    builder.setErrorImage(activityConfig.mErrorImage);
    builder.setOfflineEnable(activityConfig.offlineEnable);
    builder.setCutOutAdapt(activityConfig.cutOutAdapt);
    builder.setMediaId(activityConfig.mMediaId);
    builder.setChannelId(activityConfig.mChannelId);
    // Sign info comes from SdkContext, which init(Context, ActivityConfig) fills from the first
    // signature entry, not from the stored mSignatureInfo map.
    builder.addSignInfo(SdkContext.getInstance().getAppId(), SdkContext.getInstance().getChannel());
    builder.setSdkType(activityConfig.sdkType);
    builder.setChannelType(activityConfig.channelType);
    Map<String, String> headerInfo = activityConfig.mHeaderInfo;
    // A null header map adds no headers; otherwise each key and its value is copied into the
    // builder.
    if (null != headerInfo) {
      for (String key : headerInfo.keySet()) {
        builder.addHeadInfo(key, activityConfig.mHeaderInfo.get(key));
      }
    }
    return builder.build();
  }

  /**
   * Only initializes DebugManager. A null context is ignored, and any exception is printed and
   * swallowed so that debug setup cannot stop the caller's request. Most data methods call this
   * first.
   */
  private void initContextManagers(Context context) {
    if (context == null) {
      return;
    }
    try {
      DebugManager.getInstance().init(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs into game moments only when a context and config exist and momentEnable is set. The
   * outcome is only logged; nothing is reported back to the caller of setGameUserInfo.
   */
  private void autoLogin(Context context, String uid, String token) {
    if (context != null && activityConfig != null && activityConfig.momentEnable) {
      Logger.d("wp_log_console", "ActivitySDKImpl autoLogin uid=" + uid);
      WMGameMoments.getInstance()
          .login(context, uid, token, new IGameMomentCallback.LoginCallback() {
            @Override
            public void onSuccess() {
              Logger.d("wp_log_console", "ActivitySDKImpl login success");
            }

            @Override
            public void fail(int code, String msg) {
              Logger.d("wp_log_console", "ActivitySDKImpl login fail code=" + code + ", msg=" + msg);
            }
          });
    }
  }

  /**
   * Unlike initContextManagers, this throws on a null context. Passing isInited as true skips the
   * DebugManager step. It reads mDfgaInterface from the stored config, so init(ActivityConfig)
   * must have run first.
   */
  private void initSdkComponents(Context context, boolean isInited) {
    if (context == null) {
      throw new NullPointerException("context can't be null!!!");
    }
    if (!isInited) {
      initContextManagers(context);
    }
    // Error, permission-tip and screen managers get the application context;
    // DfgaManager.initAppInfo below gets the caller's context as passed.
    Context appContext = context.getApplicationContext();
    ErrorManager.getInstance().init(appContext);
    PermissionManager.getInstance().loadTips(appContext);
    DfgaManager.getInstance().init(activityConfig.mDfgaInterface);
    DfgaManager.getInstance().initAppInfo(context, "1.26.0");
    ScreenManager.getInstance().updateScreenSize(appContext);
  }

  /**
   * A null web view config makes showUrlWithConfig use the global config unchanged.
   */
  void showUrl(Activity context, String activityUrl, Map<String, String> params) {
    showUrlWithConfig(context, activityUrl, params, null);
  }

  /**
   * Decides how to show a URL. A duplicate URL is dropped unless a permanent dialog exists, and
   * even then it is dropped for a chat page. A per-call config with a webViewId already in the map
   * is also rejected. params must be non-null and modifiable whenever a webViewId is written into
   * it.
   */
  @SuppressWarnings("ConstantConditions")
  void showUrlWithConfig(Activity context, String activityUrl, Map<String, String> params,
      ActivityWebViewConfig activityWebViewConfig) {
    // a permanent dialog opened earlier is reused instead of creating a new one
    boolean hasCallback = WebViewManager.getInstance().getCallback() != null;
    // When the URL is a duplicate but a permanent dialog exists and it is not a chat page,
    // execution falls through and the existing dialog loads the URL again.
    boolean needIntercept = WebViewUtils.shouldBlockDuplicateUrl(activityUrl, params);
    if (needIntercept) {
      if (!hasCallback) {
        return;
      }
      if (ConfigFlags.isChatPage(params)) {
        Logger.d("showUrl vip chatPage, can't open by instance webview");
        return;
      }
    }

    // Passes true so DebugManager is not initialized again on every show.
    initSdkComponents(context, true);

    DfgaManager.getInstance().reportShowWebUrl(activityUrl, "sdkweb");
    Logger.d("wp_log_console", "web load url:" + activityUrl);

    // Starts from the global config; a non-null web view config replaces it with one built by
    // buildActivityConfig.
    ActivityConfig config = activityConfig;
    // The listener set by showActivityListByTypes supplies a webViewId. A webViewId from the web
    // view config is put afterwards and so overwrites it.
    if (JsCallbackDispatcher.getInstance().getShowListener() != null && JsCallbackDispatcher.getInstance().getShowListener() instanceof ShowActivityListByTypeAbs) {
      String webViewId = ((ShowActivityListByTypeAbs) JsCallbackDispatcher.getInstance().getShowListener()).getWebViewId();
      params.put("webViewId", webViewId);
    }
    if (null != activityWebViewConfig) {
      config = buildActivityConfig(activityWebViewConfig);
      String webViewId = activityWebViewConfig.webViewId;
      if (!TextUtils.isEmpty(webViewId)) {
        Logger.d("wp_log_console", "activityWebViewConfig webViewId = " + webViewId);
        // An id already present in WebViewManager's map aborts the call after an error log, and
        // nothing is shown.
        if (WebViewManager.getInstance().getWebViewMap().size() > 0 && WebViewManager.getInstance()
            .getWebViewMap()
            .containsKey(webViewId)) {
          Logger.e("wp_log_console", "activityWebViewConfig --> this webViewId exists.");
          return;
        }
        params.put("webViewId", activityWebViewConfig.webViewId);
      }
    }
    // A mode flag parsed from the URL parameters chooses an embedded ActivityView over the dialog
    // path.
    if (ConfigFlags.isWebViewModeOne(params)) {
      TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_ACTIVITY_WEBVIEW_TIME_KEY,
          "start to create activity view.");
      ActivityView.newInstance(context, activityUrl, params, config);
    } else {
      TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY,
          "start to create activity dialog.");
      // This reuses the permanent dialog. The cast holds because openPermanentWebView registers an
      // ActivityDialog as the callback. The dialog gets the chosen config, the URL, the off-screen
      // cache and timeout values, and the fullscreen flag from params.
      if (hasCallback) {
        ActivityDialog activityDialog = (ActivityDialog) WebViewManager.getInstance()
            .getCallback();
        activityDialog.setConfig(config);
        boolean hasLoadResult = activityDialog.loadUrl(activityUrl);
        activityDialog.setOffScreenLoad(
            ConfigFlags.getOfflineCache(params),
            ConfigFlags.getTimeout(params));
        activityDialog.setFullScreen(ConfigFlags.isFullscreen(params));
        // The web view is shown right away only when loadUrl reported a result; otherwise
        // markShowWebView is called and showing is left to the dialog.
        if (hasLoadResult) {
          activityDialog.showWebView();
        } else {
          activityDialog.markShowWebView();
        }
      } else {
        ActivityDialog.create(context, activityUrl, params, config);
      }
    }
    // Runs on every path that reaches here, including the ActivityView branch, and always uses the
    // dialog timer key.
    TimeCalculateUtil.startCalculateTime(TimeCalculateUtil.SHOW_WEBVIEW_TIME_KEY, "finish creating activity dialog and show.");
  }

  @Override
  public void abortShowingActivityList() {
    ActivityPlatformManager.getInstance().abortShowingActivityList();
  }

  @Override
  public AlbumAPI albumAPI() {
    return AlbumAPI.getInstance();
  }

  @Override
  public AudioAPI audioAPI() {
    return AudioAPI.getInstance();
  }

  @Override
  public void bindUniWebViewToBridge() {
    Logger.d("wp_log_console", "ActivitySDKImpl bindUniWebViewToBridge");
    UniWebViewManager.getInstance().bindUniWebViewToBridge();
  }

  @Override
  public void cacheActivityListByTypesAndExtend(Activity context, List<Integer> typeList,
      Map<String, String> params) {
    // Passes the global config as is; unlike the other list methods, this does not call
    // initContextManagers first.
    ActivityPlatformManager.getInstance()
        .cacheShowActivityByTypesAndExtend(activityConfig, context, typeList, params);
  }

  @Override
  public ChatApi chatAPI() {
    return ChatApi.getInstance();
  }

  /**
   * Returns 0 when granted, -1 when denied, and -501 for a null activity or an unknown type. Types
   * map as 10 to record audio, 11 to camera, 101 to read storage and 102 to write storage. Below
   * API 23 permissions are granted at install, so any type returns 0 there. For example, type 12
   * gives -501 on API 30 but 0 on API 22.
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  public int checkPermissionStatus(Activity activity, int permissionType) {
    Logger.d("wp_log_console", "ActivitySDKImpl checkPermissionStatus permissionType = " + permissionType);
    if (null == activity) {
      return -501;
    }
    Logger.d("wp_log_console", "ActivitySDKImpl Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
    if (Build.VERSION.SDK_INT >= 23) {
      if (permissionType == 10) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
        return (activity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) ? 0 : -1;
      } else if (permissionType == 11) {
        return (activity.checkSelfPermission("android.permission.CAMERA") == 0) ? 0 : -1;
      } else if (permissionType == 101) {
        return (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) ? 0 : -1;
      } else if (permissionType == 102) {
        return (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) ? 0 : -1;
      }
      return -501;
    }
    return 0;
  }

  @Override
  public void close() {
    Logger.d("ActivitySDKImpl close.");
    if (WebViewManager.getInstance().getCallback() != null) {
      WebViewManager.getInstance().getCallback().close();
    } else {
      String activeWebViewId = WebViewManager.getInstance().getActiveWebViewId();
      if (!TextUtils.isEmpty(activeWebViewId)) {
        WebViewBridgeManager.getInstance().close(activeWebViewId);
      }
    }
  }

  @Override
  public void closeLiveShowView() {
    LiveShowUtil.closeLiveShowView();
  }

  @Override
  public void closeUniWebView(final WebView view) {
    Logger.d("ActivitySDKImpl closeUniWebView. view = " + view);
    if (mainHandler != null) {
      // Removal is posted to the main thread because it touches WebView state. A null view is
      // ignored inside the runnable.
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (view != null) {
            WebViewManager.getInstance().removeWebView(view);
          }
        }
      });
    }
  }

  @Override
  public void closeVideoPlayer() {
    VodShowUtil.closeVodShowView();
  }

  @Override
  public void closeWithWebViewId(String webViewId) {
    Logger.d("ActivitySDKImpl closeWithWebViewId. webViewId = " + webViewId);
    if (WebViewManager.getInstance().getCallback() != null) {
      WebViewManager.getInstance().getCallback().close();
    } else if (!TextUtils.isEmpty(webViewId)) {
      WebViewBridgeManager.getInstance().close(webViewId);
    }
  }

  @Override
  public ConfigAPI configAPI() {
    return ConfigAPI.getInstance();
  }

  @Override
  public CosAPI cosAPI() {
    return CosAPI.getInstance();
  }

  /**
   * An empty id falls back to the active web view. For example, a null id with active id "a" acts
   * on "a"; it returns false if no id can be found or the action is empty, otherwise the bridge's
   * result.
   */
  @Override
  public boolean executeWebViewAction(String webViewId, String action) {
    String webViewIdFinal = webViewId;
    if (TextUtils.isEmpty(webViewIdFinal)) {
      webViewIdFinal = WebViewManager.getInstance().getActiveWebViewId();
    }
    Logger.d("ActivitySDKImpl executeWebViewAction. webViewId = " + webViewId + ", action = " +
        action + ", webViewIdFinal = " + webViewIdFinal);
    if (TextUtils.isEmpty(webViewIdFinal) || TextUtils.isEmpty(action)) {
      return false;
    }
    return WebViewBridgeManager.getInstance().executeWebViewAction(webViewIdFinal, action);
  }

  @Override
  public void getActivityAwardsList(Activity context, List<Integer> typeIdList,
      ActivitySDK.OnActivityAwardsListListener listener) {
    // DebugManager is set up first, then the request goes out with the global config, which is
    // null if init was never called.
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityAwardsList(activityConfig, context, typeIdList, listener);
  }

  @Override
  public void getActivityAwardsStatusWithType(Context context, List<String> typeIdList,
      ActivitySDK.OnActivityDataListener listener) {
    // Unlike getActivityAwardsList, this does not call initContextManagers before delegating.
    ActivityPlatformManager.getInstance()
        .getActivityAwardsStatusWithType(activityConfig, context, typeIdList, listener);
  }

  @Override
  public ActivityConfig getActivityConfig() {
    return activityConfig;
  }

  @SuppressWarnings("ConstantsConditions")
  @Override
  public void getActivityData(Context context, String appId, String type,
      HashMap<String, String> activityIds, boolean needToken,
      boolean needTokenButHasOfflineCache, ActivitySDK.OnActivityDataListener listener) {
    // Both getActivityData variants pass the token flags through unchanged. They differ only in
    // which ActivityPlatformManager method receives them.
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityData(activityConfig, context, appId, type, activityIds, needToken,
            needTokenButHasOfflineCache, listener);
  }

  @SuppressWarnings("ConstantsConditions")
  @Override
  public void getActivityDataWithGameUserInfo(Context context, String appId, String type,
      HashMap<String, String> activityIds, boolean needToken,
      boolean needTokenButHasOfflineCache, ActivitySDK.OnActivityDataListener listener) {
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityDataWithGameUserInfo(activityConfig, context, appId, type, activityIds,
            needToken, needTokenButHasOfflineCache, listener);
  }

  @Override
  public void getActivityDetail(Context context, String appId, String articleId, ActivitySDK.OnActivityDetailListener listener) {
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityDetail(activityConfig, context, appId, articleId, listener);
  }

  @Override
  public void getActivityList(Context context, String appId, ActivitySDK.OnActivityListListener listener) {
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityList(activityConfig, context, appId, listener);
  }

  @Override
  public void getActivityListByTypes(Activity context, List<Integer> typeList,
      ActivitySDK.OnActivityListByTypeListener listener) {
    initContextManagers(context);
    ActivityPlatformManager.getInstance()
        .getActivityListByType(activityConfig, context, typeList, listener);
  }

  @Override
  public void getActivityMaterialActIdExist(List<String> articleIdList,
      ActivitySDK.OnGetArticleMaterialStatusListListener listener) {
    ActivityPlatformManager.getInstance()
        .getActivityMaterialActIdExist(articleIdList, listener);
  }

  @Override
  public void getArticleMaterialActIdListWithAppId(String appId, List<String> articleIdList,
      ActivitySDK.OnGetArticleMaterialActIdListListener listener) {
    ActivityPlatformManager.getInstance()
        .getArticleMaterialActIdListWithAppId(appId, articleIdList, listener);
  }

  @Override
  public void getOutOfServiceAnnouncement(String appId, ActivitySDK.IOutOfServerTipsListener listener) {
    ActivityPlatformManager.getInstance().getOutOfServiceAnnouncement(appId, listener);
  }

  @Override
  public void getRolesWithServerId(Context context, String appId, String serverId, String userId,
      ActivitySDK.OnRolesListener listener) {
    initContextManagers(context);
    try {
      String signAppid = null;
      String signature = null;
      String channelId = null;
      String mediaId = null;
      boolean isDefalutChannelType = true;
      if (null != activityConfig) {
        if (null != activityConfig.mSignatureInfo) {
          Map.Entry<String, String> first = activityConfig.mSignatureInfo.entrySet()
              .iterator()
              .next();
          signAppid = first.getKey();
          signature = first.getValue();
        }
        channelId = activityConfig.mChannelId;
        mediaId = activityConfig.mMediaId;
        // Without a config the channel type counts as default; otherwise only channelType 0 does.
        isDefalutChannelType = activityConfig.channelType == 0;
      }
      Logger.d("wp_log_console", "ActivitySDKImpl getRolesWithServerId channelId=" + channelId + " mediaId=" + mediaId);
      RedeemApi.getRoles(context, isDefalutChannelType, signAppid, signature, channelId, appId, serverId, userId, listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void getSocialForumData(Context context, String appId, String type, HashMap<String, String> socialForumIds, boolean needToken, ActivitySDK.OnActivityDataListener listener) {
    initContextManagers(context);
    try {
      String signature = null;
      String channelId = null;
      String mediaId = null;
      if (null != activityConfig) {
        if (null != activityConfig.mSignatureInfo) {
          signature = activityConfig.mSignatureInfo.get(type);
        }
        channelId = activityConfig.mChannelId;
        mediaId = activityConfig.mMediaId;
      }
      Logger.d("wp_log_console","ActivitySDKImpl getForumData channelId=" + channelId + " mediaId=" + mediaId);
      ForumRequestManager.getInstance().sendForumRequest(context, appId, type, signature, socialForumIds, true, false, channelId, mediaId, listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void graphicClippingAndShareSocialForumWithUrl(Activity context, String shareWebUrl, SocialForumShareImgInfo info, ActivitySDK.IOnOpenShareCommunityWithUrlListener listener) {
    Logger.d("wp_log_console", "ActivitySDKImpl getRolesWithServerId url =" + shareWebUrl + " info =" + info);
    if (info == null || TextUtils.isEmpty(shareWebUrl)) {
      if (null != listener) {
        listener.onFail(-501, "info is null. or url is empty.");
      }
      return;
    }
    // Non-empty bytes take precedence and skip the file check. For example, a missing "x.png" with
    // zero bytes fails with -501, while the same path with 10 bytes proceeds.
    if (!TextUtils.isEmpty(info.getFilePath())
        && (info.getFileBytes() == null || info.getFileBytes().length == 0)) {
      File file = new File(info.getFilePath());
      if (!file.exists()) {
        if (null != listener) {
          listener.onFail(-501, "info.getFilePath : file not exists.");
        }
        return;
      }
    }
    ShareCommunityHolder.getInstance().register(info, listener);
    showWebViewWithUrl(context, shareWebUrl);
  }

  @Override
  public void hideLiveShowView() {
    LiveShowUtil.exitLiveShow(false);
  }

  @Override
  public void hideLiveShowViewAndKeepAudio() {
    LiveShowUtil.exitLiveShow(true);
  }

  @Override
  public void init(Context context, ActivityConfig config) {
    init(config);
    Log.d("wp_log_console", "context = " + context);
    if (context != null) {
      initContextManagers(context);
      Map<String, String> signatureInfo = config.mSignatureInfo;
      if (null != signatureInfo && !signatureInfo.isEmpty()) {
        // The first signature entry supplies the app id (key) and its value for SdkContext,
        // MomentAPI and CosAPI.
        Map.Entry<String, String> first = config.mSignatureInfo.entrySet().iterator().next();
        if (null != first) {
          Logger.d("Init cos and moment appId = " + first.getKey());
          SdkContext.getInstance().init(context, first.getKey(), first.getValue(),
              config.sdkType, config.channelType);
          // initDomain runs before getMomentHost and getCosHost are read below, so the hosts come
          // from the initialized domains.
          DomainManager.getInstance().initDomain();
          if (config.momentEnable) {
            MomentAPI.getInstance()
                .init(context, first.getKey(), first.getValue(),
                    DomainManager.getInstance().getMomentHost());
          }
          CosAPI.getInstance().init(context, first.getKey(), first.getValue(),
              config.sdkType, config.channelType,
              DomainManager.getInstance().getCosHost(),
              config.uploadImageSize, config.uploadVideoSize, config.uploadFileSize,
              config.mChannelId, config.mMediaId, config.mSignatureInfo);
        }
        // Preloading and the orientation start time run whenever the signature map is non-empty,
        // outside the block that handles the first entry.
        OfflinePreloader.getInstance().initLoad2();
        OrientationState.markStartTime();

        if (config.serviceEnable) {
          ChatApi.getInstance().init(context);
        }
        // Passing false initializes DebugManager again. This needs activityConfig, which
        // init(config) set above.
        initSdkComponents(context, false);

        // The network layer's debug mode is read from DebugManager after the calls above have
        // initialized it.
        InitConfig initConfig = new InitConfig.Builder()
            .setDebugMode(DebugManager.getInstance().isDebugEnabled())
            .build();
        ApiServiceManager.getInstance().init(context, initConfig);
        if (config.cutAlbumVideoEnable) {
          AlbumAPI.getInstance().initCropVideoLicence();
        }
      }
    }
  }

  @Override
  @Deprecated
  public void init(ActivityConfig config) {
    Log.d("wp_log_console", "debug = " + (config == null ? "null" : config.mDebug));
    if (config == null) {
      throw new NullPointerException("config can't be null!!!");
    }
    activityConfig = config;
    defaultBarStyle = config.barStyle;
    mainHandler = new Handler(Looper.getMainLooper());
    Logger.init(activityConfig.mDebug);
  }

  @Override
  public void jumpToPermissionSetting(Activity activity) {
    Logger.d("wp_log_console", "ActivitySDKImpl jumpToPermissionSetting activity = " + activity);
    if (null != activity) {
      try {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 257);
      } catch (Exception e) {
        Logger.d("wp_log_console", "ActivitySDKImpl jumpToPermissionSetting e = " + e.getMessage());
      }
    }
  }

  @Override
  public MomentAPI momentAPI() {
    return MomentAPI.getInstance();
  }

  @Override
  public void nativeToJs(final String json) {
    Logger.d("nativeToJs String json =" + json);
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      if (mainHandler != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            WebViewBridgeManager.getInstance().nativeToJs(json);
          }
        });
      }
    } else {
      Logger.e("please show activity url first!!!");
    }
  }

  @Override
  public void nativeToJs(final String json, final ActivitySDK.OnJsResponseListener listener) {
    Logger.d("nativeToJs String json =" + json);
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      if (mainHandler != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            WebViewBridgeManager.getInstance().nativeToJs(json, listener);
          }
        });
      }
    } else {
      Logger.e("please show activity url first!!!");
    }
  }

  @Override
  @Deprecated
  public void nativeToJs(String type, String data) {
    if (TextUtils.isEmpty(type)) {
      Logger.e("wp_log_console", "nativeToJs type can't be null!!!");
      throw new IllegalArgumentException("type can't be null!!!");
    }
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      nativeToJs(JsonPayloadBuilder.buildPayload(type, data));
    } else {
      Logger.e("please show activity url first!!!");
    }
  }

  @Override
  public void nativeToJsUseJSON(String type, HashMap<String, Object> dataMap) {
    Logger.d("nativeToJsUseJSON String type =" + type);
    if (TextUtils.isEmpty(type)) {
      Logger.e("wp_log_console", "nativeToJsUseJSON type can't be null!!!");
      return;
    }
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      nativeToJs(JsonPayloadBuilder.buildPayload(type, dataMap));
    } else {
      Logger.e("wp_log_console", "please show activity url first!!!");
    }
  }

  @Override
  public void nativeToJsWithWebViewId(final String webViewId, final String type,
      HashMap<String, Object> dataMap) {
    Logger.d("nativeToJsWithWebViewId String type =" + type + ", webViewId = " + webViewId);
    if (TextUtils.isEmpty(type)) {
      Logger.e("wp_log_console", "nativeToJsUseJSON type can't be null!!!");
      return;
    }
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      final String json = JsonPayloadBuilder.buildPayload(type, dataMap);
      if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
        if (mainHandler != null) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              WebViewBridgeManager.getInstance().nativeToJsWithWebViewId(json, webViewId);
            }
          });
        }
      } else {
        Logger.e("please show activity url first!!!");
      }
    } else {
      Logger.e("wp_log_console", "please show activity url first!!!");
    }
  }

  @Override
  public void openCommonLiveShowView(Activity context, String liveUrl) {
    Logger.d("wp_log_console", "ActivitySDKImpl openCommonLiveShowView liveUrl =" + liveUrl);
    showWebViewWithUrl(context, liveUrl);
  }

  @Override
  public void openCommonLiveShowViewWithConfig(Activity context,
      ActivityWebViewConfig activityWebViewConfig) {
    Logger.d("wp_log_console", "ActivitySDKImpl openCommonLiveShowViewWithConfig config =" + activityWebViewConfig);
    if (activityWebViewConfig != null) {
      String finalUrl = activityWebViewConfig.url;
      Map<String, String> params = NetworkUtils.parseParams(finalUrl);
      showUrlWithConfig(context, finalUrl, params, activityWebViewConfig);
    }
  }

  @Override
  public void openDeeplinkUrl(Activity context, DeeplinkBean deeplinkBean,
      ActivitySDK.IOpenDeeplinkUrlListener listener) {
    Logger.d("wp_log_console", "ActivitySDKImpl openDeeplinkUrl deeplinkBean =" + (deeplinkBean == null ? null : deeplinkBean.deeplink) + ", url = " + (deeplinkBean == null ? null : deeplinkBean.url));
    if (context == null) {
      if (listener != null) {
        listener.onFail(-501, "openDeeplinkUrl : context can't be null.");
      }
      return;
    }
    if (deeplinkBean == null || TextUtils.isEmpty(deeplinkBean.deeplink)
        || TextUtils.isEmpty(deeplinkBean.url)) {
      if (listener != null) {
        listener.onFail(-501, "openDeeplinkUrl : Illegal deeplinkBean.");
      }
      return;
    }
    try {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setData(Uri.parse(deeplinkBean.deeplink));
      context.startActivity(intent);
    } catch (Exception e) {
      // the deeplink could not be handled, fall back to opening the url
      Logger.d("openDeeplinkUrl exception deeplink msg =" + e.getMessage());
      String url = deeplinkBean.url;
      // An invalid fallback URL, or a second launch failure, ends with -511 and no onSuccess.
      if (NetworkUtils.isValidUrl(url)) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        Logger.d("openDeeplinkUrl open url =" + url);
        try {
          context.startActivity(intent);
        } catch (Exception ex) {
          Logger.e("openDeeplinkUrl exception msg = " + ex.getMessage());
          if (listener != null) {
            listener.onFail(-511, "openDeeplinkUrl : Illegal deeplinkBean.");
          }
          return;
        }
      } else {
        if (listener != null) {
          listener.onFail(-511,
              "openDeeplinkUrl : Illegal url. deeplinkBean.url = " + deeplinkBean.url);
        }
        return;
      }
    }
    // Reached only when one of the two launches succeeded.
    if (listener != null) {
      listener.onSuccess();
    }
  }

  @Override
  public void openImageEditWithImageData(Activity activity, AlbumEditorInfo info, ActivitySDK.IImageEditorListener listener) {
    Logger.d("wp_log_console", "ActivitySDKImpl openImageEditWithImageData.");
    AlbumAPI.getInstance().openImageEditWithImageData(activity, info, listener);
  }

  @Override
  public void openLiveShowView(Activity context, LiveShowConfig liveShowConfig) {
    if (liveShowConfig == null) {
      return;
    }
    Logger.d("openLiveShowView start.");
    LiveShowUtil.openLiveShowView(context, new LiveInnerConfig.Builder()
        .setLiveUrl(liveShowConfig.getLiveUrl())
        .setPlayerHalfScreen(false)
        .setPlayerScreenPercent(liveShowConfig.getNormalScreenPercent())
        .setActivityConfig(activityConfig)
        .build());
  }

  @Override
  public void openPermanentWebView(Activity context, boolean open) {
    ActivityDialog dialog = null;
    if (open) {
      if (WebViewManager.getInstance().getCallback() != null) {
        return;
      }
      dialog = ActivityDialog.newInstanceForUrl(ActivityBridgeUtils.PLACEHOLDER_URL);
      dialog.setConfig(activityConfig);
      dialog.setCutOutAdapt(activityConfig.cutOutAdapt);
      // Zero off-screen cache and timeout; showUrlWithConfig later replaces both with values from
      // each URL's params.
      dialog.setOffScreenLoad(0, 0L);
      dialog.show(context.getFragmentManager(), "activityDialog");
      // Hidden right after show so the placeholder page stays invisible until a real URL is
      // loaded.
      dialog.hideWebView();
    } else {
      close();
    }
    // On the close path dialog is still null, so this unregisters the permanent dialog; later
    // shows then create fresh dialogs.
    WebViewManager.getInstance().setCallback(dialog);
  }

  @Override
  public void openPortraitLiveShowView(Activity context, String liveUrl) {
    if (TextUtils.isEmpty(liveUrl)) {
      return;
    }
    Logger.d("openPortraitLiveShowView start.");
    LiveShowUtil.openLiveShowView(context, new LiveInnerConfig.Builder()
        .setLiveUrl(liveUrl)
        .setPlayerHalfScreen(true)
        .setPlayerScreenPercent(80)
        .setActivityConfig(activityConfig)
        .build());
  }

  @Override
  public void playVideoWithPath(Activity activity, String videoPath, IVodShowListener listener) {
    VodShowUtil.openVodShowView(activity, videoPath, listener);
  }

  @Override
  public void preDownloadHtmlResource(Context context, List<String> htmlUrlList) {
    Logger.d("wp_log_console", "ActivitySDKImpl preDownloadHtmlResource htmlUrlList=" + htmlUrlList);
  }

  @Override
  public void receiveActivityAwardsWithId(Context context, String typeId, ActivitySDK.OnActivityDataListener listener) {
    ActivityPlatformManager.getInstance().receiveActivityAwardsWithId(activityConfig, context, typeId, listener);
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void redeemCodeVerify(Context context, String appId, String code, ActivitySDK.OnRedeemListener listener) {
    initContextManagers(context);
    try {
      String signAppid = null;
      String signature = null;
      String channelId = null;
      String mediaId = null;
      boolean isDefalutChannelType = true;
      if (null != activityConfig) {
        if (null!= activityConfig.mSignatureInfo) {
          Map.Entry<String, String> first = activityConfig.mSignatureInfo.entrySet().iterator().next();
          signAppid = first.getKey();
          signature = first.getValue();
        }
        channelId = activityConfig.mChannelId;
        mediaId = activityConfig.mMediaId;
        isDefalutChannelType = activityConfig.channelType == 0;
      }
      Logger.d("wp_log_console", "ActivitySDKImpl redeemCodeVerifyWithRoleId channelId=" + channelId + " mediaId=" + mediaId);
      RedeemApi.redeemCode(context, isDefalutChannelType, signAppid, signature, channelId, null, appId, code, listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    Logger.d("release");
    ConsoleWindow.getInstance().destroy();
    LiveShowUtil.closeLiveShowView();
    VodShowUtil.closeVodShowView();
    if (WebViewManager.getInstance().getWebViewMap().size() > 0) {
      WebViewManager.getInstance().clear();
    }
  }

  @Override
  public void requestPermission(Activity activity, int permissionType, ActivitySDK.IRequestPermissionListener listener) {
    Logger.d("wp_log_console", "ActivitySDKImpl requestPermission. activity = " + activity + ", permissionType = " + permissionType);
    if (activity == null) {
      if (listener != null) {
        listener.onRequestResult(permissionType, -501);
      }
      return;
    }
    if (permissionType == 10) {
      PermissionManager.getInstance().requestMicrophonePermission(activity, new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
          Logger.d("wp_log_console", "ActivitySDKImpl onPermissionResult");
          // Reports 0 when the granted list is non-empty and -1 otherwise, including for a null
          // list; the denied lists are not examined.
          int code = grantedList != null && grantedList.size() > 0 ? 0 : -1;
          if (listener != null) {
            listener.onRequestResult(permissionType, code);
          }
        }
      });
    } else if (permissionType == 11) {
      PermissionManager.getInstance().requestCameraPermission(activity, new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
          Logger.d("wp_log_console", "ActivitySDKImpl onPermissionResult");
          int code = grantedList != null && grantedList.size() > 0 ? 0 : -1;
          if (listener != null) {
            listener.onRequestResult(permissionType, code);
          }
        }
      });
    } else if (permissionType == 101) {
      PermissionManager.getInstance().requestReadStoragePermission(activity, new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
          Logger.d("wp_log_console", "ActivitySDKImpl onPermissionResult");
          int code = grantedList != null && grantedList.size() > 0 ? 0 : -1;
          if (listener != null) {
            listener.onRequestResult(permissionType, code);
          }
        }
      });
    } else if (permissionType == 102) {
      PermissionManager.getInstance().requestWriteStoragePermission(activity, new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
          Logger.d("wp_log_console", "ActivitySDKImpl onPermissionResult");
          int code = grantedList != null && grantedList.size() > 0 ? 0 : -1;
          if (listener != null) {
            listener.onRequestResult(permissionType, code);
          }
        }
      });
    } else {
      if (listener != null) {
        listener.onRequestResult(permissionType, -501);
      }
    }
  }

  @Override
  public void resumeLiveShowAudio() {
    LiveShowUtil.hideLiveShowView();
  }

  @Override
  public void saveImageToPhotoAlbum(Activity activity, byte[] bytes, String filePath, final ActivitySDK.ISaveAlbumPhotoListener listener) {
    Logger.d("wp_log_console", "ActivitySDKImpl saveImageToPhotoAlbum.");
    if (activity == null) {
      if (listener != null) {
        listener.onFail(-502, "activity is null.");
      }
      return;
    }
    boolean isByteData = bytes != null && bytes.length > 0;
    if (!isByteData && TextUtils.isEmpty(filePath)) {
      if (listener != null) {
        listener.onFail(-502, "params illegal.");
      }
      return;
    }
    Logger.d("wp_log_console", "saveImageToPhotoAlbum. isByteData = " + isByteData);
    WeakReference<Activity> weakActivity = new WeakReference<>(activity);
    PermissionManager.getInstance().requestWriteStoragePermission(
        weakActivity.get(), new SaveAlbumPermissionCallback(this, isByteData, activity, bytes, filePath, listener));
  }

  @Override
  public String sdkVersion() {
    return "1.26.0";
  }

  @Override
  public void setGameUserInfo(Context context, GameUserInfo gameUserInfo) {
    initContextManagers(context);
    Logger.d("wp_log_console", "ActivitySDKImpl setGameUserInfo");
    GameUserInfoHolder.getInstance().saveGameUserInfo(context, gameUserInfo);
    autoLogin(context, gameUserInfo.getUid(), gameUserInfo.getToken());
  }

  @Override
  public void setLiveShowMute(Boolean isMute) {
    LiveShowUtil.setLiveFullScreen(isMute);
  }

  @Override
  public void setScreenOrientation(final int orientation) {
    if (mainHandler != null) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          LiveShowUtil.setScreenOrientation(orientation);
        }
      }, 500);
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void setUniWebView(WebView uniWebView, WebViewClient uniWebViewClient) {
    Logger.d("setUniWebView uniWebView=" + uniWebView);
    if (uniWebView == null) {
      throw new NullPointerException("uniWebView can't be null!!!");
    }
    if (activityConfig == null) {
      throw new NullPointerException("config can't be null!!! please invoke ActivitySDK#init first!!!");
    }
    // The WebView's own context is used, and false makes DebugManager initialize for it.
    initSdkComponents(uniWebView.getContext(), false);
    DfgaManager.getInstance().reportShowWebUrl("", "unityweb");
    if (uniWebViewClient == null) {
      uniWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          Logger.d("wp_log_console", "uniWebViewClient onPageFinished url= " + url);
          WebViewBridgeManager.getInstance().onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          Logger.d("wp_log_console", "uniWebViewClient onPageStarted url= " + url);
          WebViewBridgeManager.getInstance().onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          super.onReceivedError(view, errorCode, description, failingUrl);
          Logger.e("wp_log_console", "onReceivedError errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
          LiveShowUtil.onReceivedWebError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          super.onReceivedError(view, request, error);
          Logger.e("wp_log_console", "onReceivedError request = " + request + ", error = " + error);
          WebViewBridgeManager.getInstance().onReceivedError(view, request, error);
          LiveShowUtil.onReceivedResourceError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
          super.onReceivedHttpError(view, request, errorResponse);
          Logger.e("wp_log_console", "onReceivedHttpError request = " + request + ", errorResponse = " + errorResponse);
          LiveShowUtil.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          // WebResourceRequest.getUrl exists from API 21. The system calls this request-based
          // overload only from API 24, so the bridge is consulted there and other levels fall back
          // to super.
          if (Build.VERSION.SDK_INT >= 21) {
            Logger.d("wp_log_console", "uniWebViewClient shouldOverrideUrlLoading request " + "url= " + request.getUrl());
          }
          if (Build.VERSION.SDK_INT >= 24) {
            return WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, request) || super.shouldOverrideUrlLoading(view, request);
          } else {
            return super.shouldOverrideUrlLoading(view, request);
          }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          Logger.d("wp_log_console", "uniWebViewClient shouldOverrideUrlLoading " + "url= " + url);
          // The bridge can claim the URL; otherwise super decides, and WebViewClient's default
          // does not override.
          return WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, url)
              || super.shouldOverrideUrlLoading(view, url);
        }
      };
      // The bridge is initialized with the view and global config before the client is attached.
      WebViewBridgeManager.getInstance().init(uniWebView, activityConfig, null);
      uniWebView.setWebViewClient(uniWebViewClient);
    } else {
      // wraps the caller's client so the bridge sees every callback first
      final WebViewClient finalUniWebViewClient = uniWebViewClient;
      WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          Logger.d("wp_log_console", "uniWebViewClient onPageFinished url= " + url);
          WebViewBridgeManager.getInstance().onPageFinished(view, url);
          // The host client is notified after the bridge, so the bridge has already handled the
          // page event.
          finalUniWebViewClient.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          Logger.d("wp_log_console", "uniWebViewClient onPageStarted url= " + url);
          WebViewBridgeManager.getInstance().onPageStarted(view, url, favicon);
          finalUniWebViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          super.onReceivedError(view, errorCode, description, failingUrl);
          Logger.e("wp_log_console", "onReceivedError errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
          LiveShowUtil.onReceivedWebError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          super.onReceivedError(view, request, error);
          WebViewBridgeManager.getInstance().onReceivedError(view, request, error);
          Logger.e("wp_log_console", "onReceivedError request = " + request + ", error = " + error);
          // The request-based onReceivedError overload was added in API 23, so the host client
          // only gets it from that level.
          if (Build.VERSION.SDK_INT >= 23) {
            finalUniWebViewClient.onReceivedError(view, request, error);
          }
          LiveShowUtil.onReceivedResourceError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
          super.onReceivedHttpError(view, request, errorResponse);
          Logger.e("wp_log_console", "onReceivedHttpError request = " + request + ", errorResponse = " + errorResponse);
          LiveShowUtil.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          if (Build.VERSION.SDK_INT >= 21) {
            Logger.d("wp_log_console", "uniWebViewClient shouldOverrideUrlLoading request " + "url= " + request.getUrl());
          }
          if (Build.VERSION.SDK_INT >= 24) {
            // The host client is asked only when the bridge declines, and super only when both
            // decline.
            return WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, request)
                || finalUniWebViewClient.shouldOverrideUrlLoading(view, request)
                || super.shouldOverrideUrlLoading(view, request);
          } else {
            return super.shouldOverrideUrlLoading(view, request);
          }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          Logger.d("wp_log_console", "uniWebViewClient shouldOverrideUrlLoading " + "url= " + url);
          return WebViewBridgeManager.getInstance().shouldOverrideUrlLoading(view, url)
              || finalUniWebViewClient.shouldOverrideUrlLoading(view, url)
              || super.shouldOverrideUrlLoading(view, url);
        }
      };
      WebViewBridgeManager.getInstance().init(uniWebView, activityConfig, null);
      uniWebView.setWebViewClient(webViewClient);
      DebugManager.getInstance().applyDebug(uniWebView, activityConfig);
    }
  }

  @Override
  public void showActivityListByTypes(Activity context, List<Integer> typeList,
      ActivitySDK.OnShowActivityListByTypeListener listener) {
    initContextManagers(context);
    JsCallbackDispatcher.getInstance().setShowListener(listener);
    ActivityPlatformManager.getInstance()
        .openActivityListByType(activityConfig, context, typeList);
  }

  @Override
  public void showActivityListByTypesAndExtend(Activity context, List<Integer> typeList,
      Map<String, String> params, ActivitySDK.OnShowActivityListByTypeListener listener) {
    initContextManagers(context);
    // Same listener handling as showActivityListByTypes, with extra params passed to the platform
    // manager.
    JsCallbackDispatcher.getInstance().setShowListener(listener);
    ActivityPlatformManager.getInstance()
        .showActivityListByTypesAndExtend(activityConfig, context, typeList, params);
  }

  @Override
  public void showLiveShowView() {
    LiveShowUtil.showLiveShowView();
  }

  @Override
  public void showSurveyConfig(Activity context, ActivityWebViewConfig activityWebViewConfig,
      ActivitySDK.OnWebCloseListener listener, ActivitySDK.OnSurveyFinishListener finishListener) {
    Logger.d("ActivitySDKImpl showSurveyConfig.");
    if (context == null || activityWebViewConfig == null) {
      return;
    }
    initContextManagers(context.getApplicationContext());
    // Listeners are replaced only when non-null, so passing null keeps any listener set by an
    // earlier survey call.
    if (listener != null) {
      activityConfig.mOnSurveyCloseListener = listener;
    }
    if (finishListener != null) {
      activityConfig.mOnSurveyFinishListener = finishListener;
    }
    activityConfig.isSurvey = true;
    // A per-call config built by buildActivityConfig takes isSurvey from this shared config but
    // its bar style from the web view config.
    activityConfig.barStyle = 2;
    String finalUrl = activityWebViewConfig.url;
    Map<String, String> params = NetworkUtils.parseParams(finalUrl);
    showUrlWithConfig(context, finalUrl, params, activityWebViewConfig);
  }

  @Override
  public void showSurveyUrl(Activity context, String surveyUrl, ActivitySDK.OnWebCloseListener listener, ActivitySDK.OnSurveyFinishListener finishListener) {
    initContextManagers(context.getApplicationContext());
    Logger.d("ActivitySDKImpl showSurveyUrl.");
    if (listener != null) {
      activityConfig.mOnSurveyCloseListener = listener;
    }
    if (finishListener != null) {
      activityConfig.mOnSurveyFinishListener = finishListener;
    }
    activityConfig.isSurvey = true;
    activityConfig.barStyle = 2;
    Map<String, String> params = NetworkUtils.parseParams(surveyUrl);
    showUrl(context, surveyUrl, params);
  }

  @Override
  public void showWebViewWithConfig(Activity context,
      ActivityWebViewConfig activityWebViewConfig) {
    Logger.d("wp_log_console", "ActivitySDKImpl showWebViewWithConfig config = " + activityWebViewConfig);
    if (context == null || activityWebViewConfig == null) {
      return;
    }
    Map<String, String> params = NetworkUtils.parseParams(activityWebViewConfig.url);
    if (ConfigFlags.isWebViewModeTwo(params)) {
      ActWebViewActivity.launch(context, activityWebViewConfig.url);
      return;
    }
    boolean shouldShow = JsCallbackDispatcher.getInstance()
        .shouldShow(context, activityWebViewConfig.url, params);
    if (shouldShow) {
      activityConfig.mOnSurveyCloseListener = null;
      activityConfig.mOnSurveyFinishListener = null;
      activityConfig.isSurvey = false;
      activityConfig.barStyle = defaultBarStyle;
      showUrlWithConfig(context, activityWebViewConfig.url, params, activityWebViewConfig);
    } else {
      // The cast to the listener type selects the overload; the stored show listener is cleared
      // when the page is not shown.
      JsCallbackDispatcher.getInstance().setShowListener((ActivitySDK.OnShowActivityListByTypeListener) null);
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void showWebViewWithUrl(Activity context, String activityUrl) {
    Map<String, String> params = NetworkUtils.parseParams(activityUrl);

    Logger.d("showWebViewWithUrl url = " + activityUrl + ", activity = " + context);
    if (context == null) {
      return;
    }
    if (ConfigFlags.isWebViewModeTwo(params)) {
      ActWebViewActivity.launch(context, activityUrl);
      return;
    }
    boolean shouldShow = JsCallbackDispatcher.getInstance()
        .shouldShow(context, activityUrl, params);
    if (shouldShow) {
      activityConfig.mOnSurveyCloseListener = null;
      activityConfig.mOnSurveyFinishListener = null;
      activityConfig.isSurvey = false;
      activityConfig.barStyle = defaultBarStyle;
      showUrl(context, activityUrl, params);
    } else {
      JsCallbackDispatcher.getInstance().setShowListener((ActivitySDK.OnShowActivityListByTypeListener) null);
    }
  }

  @Override
  public VoiceAPI voiceAPI() {
    return VoiceAPI.getInstance();
  }

}
