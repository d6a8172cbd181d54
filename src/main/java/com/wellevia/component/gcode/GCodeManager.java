/*
 * Singleton entry point for the two redemption requests: role lookup and code redemption. Both
 * public methods take the caller's parameter map and fill it in place. They add the app id, the
 * platform, and a JSON description of the device, then add a signature computed over the map with
 * the key. The filled map goes to GCodeRequests, and the result is relayed to the caller's
 * listener.
 */
package com.wellevia.component.gcode;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.component.gcode.api.GCodeRequests;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.Device;
import com.wellevia.component.gcode.model.RoleBean;
import com.wellevia.component.gcode.util.ConsoleLog;
import com.wellevia.component.gcode.util.DeviceUtils;
import com.wellevia.component.gcode.util.JsonUtils;
import com.brimemex.fatigue.util.SignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GCodeManager {

  /**
   * Holder idiom: the instance is created on the first getInstance call, and class initialization
   * ensures this happens once across threads.
   */
  private static class SingletonHolder {
    public static final GCodeManager instance = new GCodeManager();
  }

  public static GCodeManager getInstance() {
    return SingletonHolder.instance;
  }

  private GCodeManager() {}

  /**
   * If a lookup throws, that field and every field set after it stay unset. The JSON is still
   * produced from whatever was filled.
   */
  private String getDeviceJson(Context context, String language) {
    String uuid = DeviceUtils.getDeviceUuid(context);
    Device device = new Device();
    try {
      device.setDeviceId(uuid);
      device.setDeviceModel(DeviceUtils.getModelName());
      device.setDeviceSys(DeviceUtils.getSystemVersion());
      // The same UUID fills both deviceId and ndid.
      device.setNdid(uuid);
      device.setUdid(DeviceUtils.getDeviceUdid(context));
      device.setIdfa(DeviceUtils.getDeviceUdidFallback(context));
      device.setDeviceType(DeviceUtils.getDeviceModel());
      // Joins version name and code with a dash, so name "2.3" and code 45 give "2.3-45".
      device.setAppVersion(DeviceUtils.getAppVersionName(context)+ "-" + DeviceUtils.getAppVersionCode(context));
      device.setSdkVersion("1.0.0");
      device.setPackageName(context.getPackageName());
      // An empty or null language falls back to the device locale.
      device.setLanguage(TextUtils.isEmpty(language) ? DeviceUtils.getLocale() : language);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String json = JsonUtils.toJson(device);
    ConsoleLog.debugWithTag(Constants.LOG_TAG, "deiceJson=" + json);
    return json;
  }

  /**
   * set general params
   *
   */
  private Map<String, String> setGeneralParams(
      Context context, Map<String, String> params, String appId, String key, String language) {
    params.put(Constants.APP_ID, appId);
    params.put(Constants.OS, Constants.OS_ANDROID);
    params.put(Constants.DEVICE, getDeviceJson(context, language));
    // The signature must be added last, because it is computed over the map as filled so far.
    params.put(Constants.SIGN, SignUtil.sign(key, params));
    ConsoleLog.debug("sendRequest setGeneralParams sign=" + params.get("sign"));
    return params;
  }

  /**
   * 获取角色
   *
   */
  public void getRolesWithServerId(
          Context context,
          String url,
          String appId,
          String key,
          String language,
          HashMap<String, String> params,
          final OnRolesListener callback) {
    // A null map ends the call with only a log line. The callback is never invoked, so a caller
    // waiting on it gets no answer.
    if (params == null) {
      ConsoleLog.error(Constants.LOG_TAG, "params null.");
      return;
    }
    setGeneralParams(context, params, appId, key, language);
    // The inner listener only forwards, so GCodeRequests never sees a null callback from the
    // caller.
    GCodeRequests.queryRoles(context, url, params, new OnRolesListener() {
      @Override
      public void onSuccess(List<RoleBean> result) {
        if (callback != null) {
          callback.onSuccess(result);
        }
      }

      @Override
      public void onFail(int errCode, String errMsg) {
        if (callback != null) {
          callback.onFail(errCode, errMsg);
        }
      }
    });
  }

  /**
   * 兑换礼品码
   *
   */
  public void redeemCodeVerifyWithRoleId(
          Context context,
          String url,
          String appId,
          String key,
          String language,
          HashMap<String, String> params,
          final OnRedeemListener callback) {
    // As with role lookup, a null map returns without calling the callback.
    if (params == null) {
      ConsoleLog.error(Constants.LOG_TAG, "params null.");
      return;
    }
    setGeneralParams(context, params, appId, key, language);
    GCodeRequests.redeemCode(context, url, params, new OnRedeemListener() {
      @Override
      public void onSuccess() {
        if (callback != null) {
          callback.onSuccess();
        }
      }

      @Override
      public void onFail(int errCode, String errMsg) {
        if (callback != null) {
          callback.onFail(errCode, errMsg);
        }
      }
    });
  }

}
