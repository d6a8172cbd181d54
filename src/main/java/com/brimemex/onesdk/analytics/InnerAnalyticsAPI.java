/*
 * Serves as the public entry point for SDK analytics: a lazily created singleton that owns one
 * DfgaAnalytics bound to ONE_TASK_ID and turns lifecycle, account-cancellation, network and
 * payment moments into named events. Creating the instance starts platform setup with the current
 * game activity. Listeners registered through addOnInitListener wait in a static list until the
 * platform reports its UUID, then run once, and any listener added after that runs at once. Every
 * event goes through logEvent to DfgaAnalytics.logEvent, which adds uid and versionCode and drops
 * the event when setup found no activity.
 */
package com.brimemex.onesdk.analytics;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InnerAnalyticsAPI implements IProguard {

  public interface OnInitListener {
    void onInitialized();
  }

  /**
   * Holder idiom: the instance is built on the first getInstance call, and JVM class
   * initialization ensures it is constructed exactly once, even across threads.
   */
  private static class SingletonHolder {
    private static InnerAnalyticsAPI instance = new InnerAnalyticsAPI();
  }

  public static InnerAnalyticsAPI getInstance() {
    return SingletonHolder.instance;
  }

  private IDfgaAnalytics mDfgaAnalytics;

  /**
   * Pending init listeners. A null list means setup has completed. Both the setup callback and
   * addOnInitListener read and change it only while holding the InnerAnalyticsAPI.class lock.
   */
  private static List<OnInitListener> sOnInitListeners = new ArrayList<>();

  /**
   * Runs on the first getInstance call. If OneSDKContext.getGameActivity() returns null at that
   * moment, DfgaAnalytics skips setup. The UUID callback then never comes, so queued listeners
   * never run and every event is dropped.
   */
  private InnerAnalyticsAPI() {
    mDfgaAnalytics = new DfgaAnalytics(DfgaAnalytics.ONE_TASK_ID);
    mDfgaAnalytics.initDfgaInfo(OneSDKContext.getGameActivity(),
        new IDfgaAnalytics.InitCallback2() {
          @Override public void onInitialized() {
            // The shared lock means a concurrently added listener either joins the list before it
            // is drained or sees null and runs itself, never both and never neither.
            synchronized (InnerAnalyticsAPI.class) {
              if (sOnInitListeners != null) {
                if (!sOnInitListeners.isEmpty()) {
                  for (OnInitListener onInitListener : sOnInitListeners) {
                    if (onInitListener != null) {
                      onInitListener.onInitialized();
                    }
                  }
                  // Clearing releases the listener references. Setting the list to null afterwards
                  // switches addOnInitListener into run-immediately mode for good.
                  sOnInitListeners.clear();
                }
                sOnInitListeners = null;
              }
            }
          }
        });
  }

  /**
   * Null listeners are ignored. This method does not create the instance, so a listener added
   * before the first getInstance call waits for that call and for setup to finish. After setup,
   * the listener runs at once on the caller's thread while the class lock is held.
   */
  public static void addOnInitListener(OnInitListener onInitListener) {
    if (onInitListener == null) {
      return;
    }
    synchronized (InnerAnalyticsAPI.class) {
      if (sOnInitListeners == null) {
        onInitListener.onInitialized();
      } else {
        sOnInitListeners.add(onInitListener);
      }
    }
  }

  /**
   * The cancellation-dialog events put the given uid under "userid". This is separate from the
   * "uid" that DfgaAnalytics.logEvent fills from the current account.
   */
  public void logCancellationDialogClickRemain(String uid) {
    HashMap<String, String> hint = new HashMap<>(4);
    hint.put("userid", uid);
    logEvent("clickRemainCancellationButton", hint);
  }

  public void logCancellationDialogClickWithdraw(String uid) {
    HashMap<String, String> hint = new HashMap<>(4);
    hint.put("userid", uid);
    logEvent("clickWithdrawCancellationButton", hint);
  }

  /**
   * Every wrapper below ends here. Each wrapper passes either null or a new map, so the in-place
   * additions made downstream never touch caller-owned data.
   */
  public void logEvent(String key, Map<String, String> hint) {
    mDfgaAnalytics.logEvent(key, hint);
  }

  /**
   * Events without parameters pass null. DfgaAnalytics then builds a map holding only uid and
   * versionCode.
   */
  public void logLoginBeginSDK() {
    logEvent("loginBegin", null);
  }

  public void logLoginSuccessSDK() {
    logEvent("loginSDK", null);
  }

  public void logLogoutSDK() {
    logEvent("logoutSDK", null);
  }

  /**
   * Records a network failure as an ordinary named event with url, errorCode and errorMsg. It does
   * not use the dedicated uploadNetError path.
   */
  public void logNetError(String url, String httpErrorCode, String innerErrorCode) {
    Map<String, String> paramMap = new HashMap<>(4);
    paramMap.put("url", url);
    paramMap.put("errorCode", httpErrorCode);
    paramMap.put("errorMsg", innerErrorCode);
    logEvent("sdkNetworkError", paramMap);
  }

  public void logNewUserLoginSDK() {
    logEvent("New_Login", null);
  }

  public void logOpenCancellationDialog(String uid) {
    HashMap<String, String> hint = new HashMap<>(4);
    hint.put("userid", uid);
    logEvent("openWithdrawCancellationView", hint);
  }

  /**
   * In the payment-logging methods, an exception thrown while building the map or logging is
   * printed and swallowed. The event is then lost, but the payment flow that called in keeps
   * going.
   */
  public void logOrder_ChannelOrderCancel(String paySdkOrderNum) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("orderId", paySdkOrderNum);
      logEvent("cancelPayment", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_ChannelOrderFail(String paySdkOrderNum) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("orderId", paySdkOrderNum);
      logEvent("failPayment", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_ChannelOrderStart(String paySdkOrderNum, String paySDKName) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("orderId", paySdkOrderNum);
      paramMap.put("pid", paySDKName);
      logEvent("startPayment", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_ChannelOrderSuccess(String paySdkOrderNum) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("orderId", paySdkOrderNum);
      logEvent("finishPayment", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_ChannelOrderUnknown(String paySdkOrderNum) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("orderId", paySdkOrderNum);
      logEvent("unknownPayment", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Order events share the roleid, serverid and apporderid fields taken from the game's order
   * params, with the server id turned to text by String.valueOf. A null orderInfo throws inside
   * the try block, so nothing is logged.
   */
  public void logOrder_GameOrderStart(OneSDKOrderParams orderInfo) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      logEvent("placeOrderBegin", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_NotifyGameCancel() {
    try {
      logEvent("notifyPaymentCancel", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_NotifyGameFail() {
    try {
      logEvent("notifyPaymentFail", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_NotifyGameSuccess() {
    try {
      logEvent("notifyPaymentSuccess", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_NotifyGameUnknown() {
    try {
      logEvent("notifyPaymentUnknown", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the failure text as failreason to the shared order fields.
   */
  public void logOrder_OneOrderFail(OneSDKOrderParams orderInfo, String errorMsg) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      paramMap.put("failreason", errorMsg);
      logEvent("placeOneOrderFail", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_OneOrderStart() {
    try {
      logEvent("placeOneOrderBegin", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records the game's order number together with the SDK order id returned for it, so both ids
   * appear in one event.
   */
  public void logOrder_OneOrderSuccess(OneSDKOrderParams orderInfo, String orderId) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      paramMap.put("oneorderid", orderId);
      logEvent("placeOneOrderSuccess", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The three PreOrderContinue methods send the same order fields and differ only in the event
   * name: alert shown, cancelled or confirmed.
   */
  public void logOrder_PreOrderContinueAlert(OneSDKOrderParams orderInfo) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      logEvent("underageRechargeAlert", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_PreOrderContinueCancel(OneSDKOrderParams orderInfo) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      logEvent("underageRechargeCanceled", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_PreOrderContinueConfirm(OneSDKOrderParams orderInfo) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      logEvent("underageRechargeConfirmed", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_PreOrderFail(OneSDKOrderParams orderInfo, String errorMsg) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      paramMap.put("failreason", errorMsg);
      logEvent("preplaceOneOrderFail", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same shape as the pre-order failure, with the reason under failreason, but under its
   * own event name.
   */
  public void logOrder_PreOrderProhibitAlert(OneSDKOrderParams orderInfo, String errorMsg) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      paramMap.put("failreason", errorMsg);
      logEvent("prohibitRechargingAlert", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOrder_PreOrderSuccess(OneSDKOrderParams orderInfo) {
    try {
      Map<String, String> paramMap = new HashMap<>();
      paramMap.put("roleid", orderInfo.getRoleId());
      paramMap.put("serverid", String.valueOf(orderInfo.getServerId()));
      paramMap.put("apporderid", orderInfo.getOrderNum());
      logEvent("preplaceOneOrderSuccess", paramMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logStartGame() {
    logEvent("startGame", null);
  }

  public void logStartSDK() {
    logEvent("startSDK", null);
  }

  /**
   * A null errorMsg is stored as an empty string, so failreason always holds a non-null value.
   */
  public void logStartSDKFail(String errorMsg) {
    HashMap<String, String> hint = new HashMap<>(1);
    hint.put("failreason", errorMsg == null ? "" : errorMsg);
    logEvent("startSDKFail", hint);
  }

  public void logStartSDKSuccess() {
    logEvent("startSDKSuccess", null);
  }

  public void logWithdrawCancellationFail(String uid) {
    HashMap<String, String> hint = new HashMap<>(4);
    hint.put("userid", uid);
    logEvent("withdrawCancellationFail", hint);
  }

  public void logWithdrawCancellationSuccess(String uid) {
    HashMap<String, String> hint = new HashMap<>(4);
    hint.put("userid", uid);
    logEvent("withdrawCancellationSuccess", hint);
  }

  /**
   * Forwarded as is. DfgaAnalytics ignores the call when setup never stored a context.
   */
  public void onRestart() {
    mDfgaAnalytics.onRestart();
  }

  /**
   * The net correct/error uploads go out under ONE_TASK_ID. They bypass logEvent, so no uid or
   * versionCode is added to their hint maps.
   */
  public void uploadNetCorrect(String url, String seq, int delay, Map<String, String> hint) {
    mDfgaAnalytics.uploadOneNetCorrect(url, seq, delay, hint);
  }

  public void uploadNetError(String url, String curl, String errorCode, Map<String, String> hint) {
    mDfgaAnalytics.uploadOneNetError(url, curl, errorCode, hint);
  }
}
