/*
 * Adapts the IDfgaAnalytics calls onto the DfgaPlatform singleton and tags each report with a task
 * id. initDfgaInfo has to run first: it stores the application context and configures the
 * platform. Until mContext is set, every upload method here logs a debug line and returns without
 * sending anything. Scene and event calls use the task id given to the constructor. The login and
 * update error uploads always use GAME_TASK_ID, and the net correct/error uploads always use
 * ONE_TASK_ID.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.google.gson.Gson;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.SystemUtil;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.HashMap;
import java.util.Map;

final class DfgaAnalytics implements IDfgaAnalytics {

  private static final String TAG = DfgaAnalytics.class.getSimpleName();
  /**
   * Sent with every net error as the network library name and version fields.
   */
  private static final String ONESDK_VOLLEY = "Volley-OneSDK";
  private static final String ONESDK_VOLLEY_VERSION = "1.0.0";

  /**
   * Task ids passed to DfgaPlatform. The constructor's choice is used by the scene and event
   * calls, and it decides which task version initDfgaInfo reports.
   */
  static final int ONE_TASK_ID = 2;
  static final int GAME_TASK_ID = 3;

  /**
   * Null until initDfgaInfo gets a non-null context. The null checks in the upload methods depend
   * on this.
   */
  private Context mContext;
  private int mTaskId;

  DfgaAnalytics(int taskId) {
    mTaskId = taskId;
  }

  @Override public void addExtraDeviceInfo(final Map<String, String> extraDeviceInfo) {
    DfgaPlatform.getInstance().addExtraDeviceInfo(mContext, extraDeviceInfo);
  }

  @Override public void enterGameScene(String key, int gameErrorCode, Map<String, String> hint) {
    DfgaPlatform.getInstance().enterGameScene(mContext, mTaskId, key, gameErrorCode, hint);
  }

  @Override public void exitGameScene() {
    DfgaPlatform.getInstance().exitGameScene(mContext, mTaskId);
  }

  /**
   * Each of the three device getters fetches a fresh device-info map from the platform and returns
   * one entry by its short key. A missing key gives null.
   */
  @Override public String getDeviceModel() {
    Map<String, String> deviceInfos = DfgaPlatform.getInstance().getDeviceInfo(mContext);
    return (String) deviceInfos.get("dmd");
  }

  @Override public String getDeviceRAM() {
    Map<String, String> deviceInfos = DfgaPlatform.getInstance().getDeviceInfo(mContext);
    return (String) deviceInfos.get("mmr");
  }

  @Override public String getDeviceSys() {
    Map<String, String> deviceInfos = DfgaPlatform.getInstance().getDeviceInfo(mContext);
    return (String) deviceInfos.get("dss");
  }

  @Override public void initDfgaInfo(Context context) {
    initDfgaInfo(context, null);
  }

  /**
   * A null context returns early and leaves mContext unset, so all later uploads are dropped.
   * Otherwise only the application context is kept, not the activity that was passed in.
   */
  @Override public void initDfgaInfo(Context context, final InitCallback2 onInitListener) {
    if (context == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    mContext = context.getApplicationContext();
    // ONE_TASK_ID always reports the fixed version string. Any other id reports the host app's
    // version name, so GAME_TASK_ID reports the game's own version.
    String taskVersion =
        mTaskId == ONE_TASK_ID ? "4.7.9" : AppNameUtil.getVersionName(mContext);
    // The same app id fills both appId and oneAppId, and the channel id is sent again as the
    // platform string.
    DfgaConfig.Builder builder = new DfgaConfig.Builder().setDebugMode(LogUtil.isDebug())
        .setTaskId(mTaskId)
        .setAppId(OneSDKDevFacade.INSTANCE.getAppId())
        .setChannelId(OneSDKDevFacade.INSTANCE.getChannelId())
        .setTaskVersion(taskVersion)
        .setAccessType(AccessType.MAIN_LAND)
        .setOneAppId(OneSDKDevFacade.INSTANCE.getAppId())
        .setPlatform(String.valueOf(OneSDKDevFacade.INSTANCE.getChannelId()))
        .setMediaId(SystemUtil.getMediaId(mContext))
        .setOnGetUUID(new IDfgaCommonCallback<String>() {
          // The listener fires when the platform hands back the UUID, which is the only completion
          // signal. The uuid value itself is ignored.
          @Override public void onCallback(String uuid) {
            if (onInitListener != null) {
              onInitListener.onInitialized();
            }
          }
        });
    DfgaPlatform.getInstance().initAppInfo(context.getApplicationContext(), builder.build());
  }

  @Override public void logEvent(String key, Map<String, String> hint) {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    // A null hint becomes a new map. Otherwise the caller's own map is changed in place: it gains
    // uid and versionCode, and any existing values under those keys are overwritten.
    if (hint == null) {
      hint = new HashMap<>(2);
    }
    hint.put("uid", CoreManager.getInstance()
        .getAccount()
        .getUserId());
    hint.put("versionCode", String.valueOf(AppNameUtil.getVersionCode(mContext)));
    // The map is serialized to JSON only when debug logging is on, so release builds skip the Gson
    // work.
    if (LogUtil.isDebug()) {
      String strHint = new Gson().toJson(hint);
      LogUtil.d("OneSDKDfga", "key = " + key + ", hint = " + strHint);
    }
    DfgaPlatform.getInstance().uploadEvent(mContext, mTaskId, key, hint);
  }

  @Override public void onRestart() {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    DfgaPlatform.getInstance().onRestart(mContext);
  }

  /**
   * Always reports under GAME_TASK_ID, whatever this instance's task id is. A null or empty url is
   * sent as the literal text "NULL".
   */
  @Override
  public void uploadGameLoginError(String url, String httpErrorCode, String innerErrorCode) {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    DfgaPlatform.getInstance()
        .gameLoginError(mContext, GAME_TASK_ID, TextUtils.isEmpty(url) ? "NULL" : url,
            httpErrorCode, innerErrorCode);
  }

  /**
   * Like the login error upload, but the url is forwarded exactly as given, even when null or
   * empty.
   */
  @Override
  public void uploadGameUpdateError(String url, String httpErrorCode, String innerErrorCode) {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    DfgaPlatform.getInstance()
        .gameUpdateError(mContext, GAME_TASK_ID, url, httpErrorCode, innerErrorCode);
  }

  @Override public void uploadOneNetCorrect(String url, String seq, int delay,
      Map<String, String> hint) {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    DfgaPlatform.getInstance().uploadNetCorrect(mContext, ONE_TASK_ID, url, seq, delay, hint);
  }

  /**
   * Adds the fixed library name and version constants to the caller's values, under ONE_TASK_ID.
   */
  @Override public void uploadOneNetError(String url, String curl, String errorCode,
      Map<String, String> hint) {
    if (mContext == null) {
      LogUtil.d(TAG, "GameActivity is NULL");
      return;
    }
    DfgaPlatform.getInstance()
        .uploadNetError(mContext, ONE_TASK_ID, url, curl, errorCode, ONESDK_VOLLEY,
            ONESDK_VOLLEY_VERSION, hint);
  }
}
