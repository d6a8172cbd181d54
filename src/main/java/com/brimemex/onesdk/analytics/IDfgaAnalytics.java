package com.brimemex.onesdk.analytics;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.IProguard;

import java.util.Map;

/**
 * Contract for the DFGA analytics bridge. Implementations are created per task id and must have
 * initDfgaInfo called before events are uploaded.
 */
interface IDfgaAnalytics extends IProguard {

  void addExtraDeviceInfo(final Map<String, String> extraDeviceInfo);

  void enterGameScene(String key, int gameErrorCode, Map<String, String> hint);

  void exitGameScene();

  /**
   * 获取设备型号,你的设备可能没有这个信息
   */
  String getDeviceModel();

  /**
   * 获取设备剩余内存
   */
  String getDeviceRAM();

  /**
   * 获取设备系统版本
   */
  String getDeviceSys();

  /**
   * Same as the two-argument form with no completion listener.
   */
  void initDfgaInfo(Context context);

  /**
   * A null context leaves the instance uninitialized. onInitListener may be null.
   */
  void initDfgaInfo(Context context, InitCallback2 onInitListener);

  /**
   * 打点上传数据，在DEBUG模式下打印上传日志
   *
   * @param key 事件ID
   * @param hint 附加参数
   */
  void logEvent(String key, Map<String, String> hint);

  void onRestart();

  /**
   * 上传游戏登录错误
   *
   * @param url 被访问的地址
   * @param httpErrorCode 被访问的http错误码
   * @param innerErrorCode 错误信息
   */
  void uploadGameLoginError(final String url, String httpErrorCode, final String innerErrorCode);

  /**
   * 上传游戏更新错误
   *
   * @param url 被访问的Url
   * @param httpErrorCode 被访问的http错误码
   * @param innerErrorCode 错误信息
   */
  void uploadGameUpdateError(String url, String httpErrorCode, final String innerErrorCode);

  void uploadOneNetCorrect(String url, String seq, int delay, Map<String, String> hint);

  void uploadOneNetError(String url, String curl, String errorCode, Map<String, String> hint);

  /**
   * Called once the platform has finished initializing.
   */
  interface InitCallback2 {
    void onInitialized();
  }
}
