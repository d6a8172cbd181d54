/*
 * Bridges the Java SDK to the native IM library. A lazily created singleton initialises the native
 * layer, creates and destroys per-account client instances, and turns native event callbacks into
 * calls on CorePlatform listeners and pending callbacks. init must finish successfully before
 * createUserInstance returns anything. It fetches a device ID asynchronously and only then calls
 * the native init. unInit undoes this by clearing the cached state so that init can run in full
 * again. The remaining public methods build message objects by attaching a typed body and a
 * numeric type code.
 */
package com.sdk.mxsdk.im.core.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brimemex.framework.base.ad.BaseframeworkAccessType;
import com.brimemex.framework.base.device.DeviceUtils;
import com.brimemex.framework.base.device.MiitSDKListener;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXImEvent;
import com.sdk.mxsdk.im.core.MXImSDKEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.bean.IMImageInfo;
import com.sdk.mxsdk.im.core.bean.IMMessageResult;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.DeviceUtil;
import com.sdk.mxsdk.im.core.util.ImageUtils;
import com.sdk.mxsdk.im.core.util.Logger;
import com.sdk.mxsdk.im.core.util.Utils;
import com.sdk.mxsdk.im.core.util.network.NetStateChangeObserver;
import com.sdk.mxsdk.im.core.util.network.NetStateChangeReceiver;
import com.sdk.mxsdk.im.core.util.network.NetworkType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:core
 */

public class MXCoreImpl implements InvocationHandler {
    /**
     * Volatile, so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile MXCoreImpl instance = null;
    private final static String TAG = MXCoreImpl.class.getSimpleName();
    /**
     * Application context stored by checkParams during init. The device-info lookup and the native
     * calls read it, and afterAllUnInit resets it to null.
     */
    public static Context sContext = null;
    /**
     * Filled in by the asynchronous device-ID callback. A repeat init call after success returns
     * this cached value instead of fetching again.
     */
    private String sDeviceId = null;
    private String sDeviceInfo;
    /**
     * Copied from the resolved config during init and passed to the native SDK init as its first
     * argument.
     */
    public String subAppId;
    /**
     * Created once by getNetStateChangeObserver and kept, so that afterAllUnInit can unregister
     * the same instance that init registered.
     */
    private NetStateChangeObserver mNetStateChangeObserver;// 网络状态变化监听器

    private MXCoreImpl() {

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static MXCoreImpl getInstance() {
        if (instance == null) {
            synchronized (MXCoreImpl.class) {
                if (instance == null) {
                    instance = new MXCoreImpl();
                }
            }
        }
        return instance;
    }

    /**
     * These helpers delegate the instanceId-to-MXSdk registry to CorePlatform, so this class keeps
     * no map of its own.
     */
    private boolean containsUserInstance(Integer instanceId) {
        return CorePlatform.getInstance().containsUserInstance(instanceId);
    }

    private MXSdk getUserInstance(Integer instanceId) {
        return CorePlatform.getInstance().getUserInstance(instanceId);
    }

    private void putUserInstance(Integer instanceId, MXSdk sdk) {
        CorePlatform.getInstance().putUserInstance(instanceId, sdk);
    }

    private void removeUserInstance(Integer instanceId) {
        CorePlatform.getInstance().removeUserInstance(instanceId);
    }

    private void removeAllUserInstance() {
        CorePlatform.getInstance().removeAllUserInstance();
    }

    /**
     * A null listener is logged and ignored, and CorePlatform's listener is left unchanged.
     */
    public void setConnectListener(final MXListener.MXConnectListener connListener) {
        if (connListener == null) {
            Logger.e(TAG, "connListener is null");
            return;
        }
        CorePlatform.getInstance().setConnectListener(connListener);
    }

    //初始化
    synchronized public void init(final Context context, final MXConfig config, final MXValueCallBack<String> callBack) {

        Log.i(TAG, "MXSDK: Version : 2.3.5.0, so lib version : " + Native.pwim_version());
        Log.v(TAG, "MXSDK: init (" + context + ", " + config + ", " + callBack);

        // When the SDK is already initialised, init reports success at once with the cached device
        // ID and does no further work.
        if (CorePlatform.getInstance().isInitState()) {
            callBack.onSuccess(sDeviceId);
            return;
        }
        // With no context, code -3 is reported before anything is registered or configured.
        if (context == null) {
            Log.e(TAG, "context is null");
            CorePlatform.getInstance().onError(callBack, -3, "context is null");
            return;
        }

        // Directories are resolved here because the native init in the callback below receives
        // them as paths.
        final MXConfig finalConfig = checkAndSetDefaultConfig(context, config);
        // A log level of zero or below, or development mode as reported by Utils, turns on debug
        // logging before Logger.init runs.
        if (finalConfig.getLogLevel() <= 0 || Utils.isDevelopMode()) {
            Logger.setDebug(true);
        }
        Logger.init(context);
        subAppId = finalConfig.getSubAppId();

        // checkParams also stores the application context in sContext. The device-info lookup and
        // the native init in the callback below read it, so this must run before the device-ID
        // request starts.
        if (!checkParams(context, callBack))
            return;

        // The receiver is registered on the application context and the shared observer is
        // attached, so network changes reach the native layer from here on.
        NetStateChangeReceiver.registerReceiver(context.getApplicationContext());
        NetStateChangeReceiver.registerObserver(getNetStateChangeObserver());

        DeviceUtils.setSdkType(context, "SDK_TYPE_GAME");

        //获取DeviceId异步接口
        DeviceUtils.getDeviceUUID(context, BaseframeworkAccessType.MAIN_LAND, new MiitSDKListener() {

            // Runs when the device-identifier check finishes. The native SDK is initialised only
            // here, so init's callback fires from this listener and not from init itself.
            @Override
            public void onMiitSDKFinishValidation(final String ret) {

                //Do platform initialization after miit sdk validation is complete.
                sDeviceId = DeviceUtils.getDeviceUUID(context);
                Logger.d(TAG, "miit deviceId = " + sDeviceId);
                // Device info is built from the stored application context and the identifier just
                // fetched.
                sDeviceInfo = DeviceUtil.getDeviceInfo(sContext, sDeviceId);

                final int logLevel = finalConfig.getLogLevel();

                final String appCacheDir = finalConfig.getAppCacheDir();
                final String appLogDir = finalConfig.getAppLogDir();
                final String appDBDir = finalConfig.getAppDBDir();

                // SDK-level events go to handleInitSdk on whatever thread delivers them.
                // Per-account events, by contrast, are posted to the main thread.
                MXImSDKEvent imSdkEvent = new MXImSDKEvent() {

                    @Override
                    public void onEvent(int event, int cmd, String param1, Object param2) {
                        Logger.d(TAG, "event = " + event + " cmd = " + cmd + " param1 = " + param1 + " param2 = " + param2);
                        handleInitSdk(event, cmd, param1, param2);
                    }
                };
                Logger.d(TAG, "appLogDir = " + appLogDir + " appDBDir = " + appDBDir + " appCacheDir = " + appCacheDir);

                // 2: Android client os type
                int res = Native.pwim_init_sdk(subAppId, logLevel, appLogDir, appDBDir, appCacheDir,
                        2, sDeviceId, sDeviceInfo, imSdkEvent, sContext);
                // A native result of 0 means success. Any other value is passed to the callback as
                // the error code with a fixed message.
                if (res == 0) {
                    callBack.onSuccess(sDeviceId);
                } else {
                    CorePlatform.getInstance().onError(callBack, res, "init failed");
                }
                // The init state is set after the native call, and only when it succeeded.
                CorePlatform.getInstance().setInitState(res == 0);
            }
        });
    }

    /**
     * Builds one observer lazily under the instance lock, so repeated calls return the same object
     * and afterAllUnInit can remove it.
     */
    private NetStateChangeObserver getNetStateChangeObserver() {
        synchronized (this) {
            if (mNetStateChangeObserver == null) {
                mNetStateChangeObserver = new NetStateChangeObserver() {
                    @Override
                    public void onNetConnected(NetworkType networkType) {
                        Logger.d(TAG, "onNetConnected " + networkType.toString());
                        // The network kind sent to the native layer is 1 for 4G or 5G, 2 for Wi-Fi
                        // and 0 for any other connected type. For example, a 3G connection is
                        // reported as kind 0 with connected true.
                        int networkInfo = 0;
                        if (NetworkType.NETWORK_4G.equals(networkType)
                                || NetworkType.NETWORK_5G.equals(networkType)) {
                            Logger.d(TAG, "onNetConnected  4G/5G");
                            networkInfo = 1;
                        } else if (NetworkType.NETWORK_WIFI.equals(networkType)) {
                            Logger.d(TAG, "onNetConnected  wifi");
                            networkInfo = 2;
                        } else {
                            Logger.d(TAG, "onNetConnected  other");
                        }
                        Native.pwim_client_set_network_info(networkInfo, true);
                    }

                    @Override
                    public void onNetDisconnected() {
                        Logger.d(TAG, "onNetDisconnected ");
                        // A disconnection always reports kind 0 with the connected flag false.
                        Native.pwim_client_set_network_info(0, false);
                    }
                };
            }
        }
        return mNetStateChangeObserver;
    }

    //检查参数
    private boolean checkParams(Context context, MXValueCallBack<String> callBack) {
        // Stores the application context whether or not the process check below passes.
        MXCoreImpl.sContext = context.getApplicationContext();
        // Initialisation outside the main process is refused with code -4.
        if (!Utils.isMainProcess(context)) {
            Log.e(TAG, "Not Main Process!");
            CorePlatform.getInstance().onError(callBack, -4, "Not Main Process!");
            return false;
        }
        return true;
    }

    /**
     * Returns the caller's own config object with every empty directory set to the app's internal
     * files path, and a null config is replaced by a fresh MXConfig. For example, a config with
     * only a log directory set gets the files path for both its cache and database directories.
     */
    private MXConfig checkAndSetDefaultConfig(Context context, MXConfig config) {
        if (config == null) {
            config = new MXConfig();
        }
        if (TextUtils.isEmpty(config.getAppCacheDir())) {
            config.setAppCacheDir(context.getFilesDir().getPath());
        }
        if (TextUtils.isEmpty(config.getAppDBDir())) {
            config.setAppDBDir(context.getFilesDir().getPath());
        }
        if (TextUtils.isEmpty(config.getAppLogDir())) {
            config.setAppLogDir(context.getFilesDir().getPath());
        }
        return config;
    }

    //反初始化
    synchronized public void unInit(MXCallBack callBack) {
        // Without a prior successful init, this fails with -1 and makes no native call.
        if (!CorePlatform.getInstance().isInitState()) {
            CorePlatform.getInstance().onError(callBack, -1, "unInit failed, not init!");
            return;
        }
        // A native result of 0 means success; any other value is passed to the callback as the
        // error code.
        int res = Native.pwim_uninit_sdk();
        if (res == 0) {
            // Instances are dropped, the caller is told and the Java-side state is cleared only
            // after the native side returns 0. After a failed native uninit, everything stays
            // registered.
            removeAllUserInstance();
            CorePlatform.getInstance().onSuccess(callBack);
            //处理注销之后的相关操作
            afterAllUnInit();
        } else {
            CorePlatform.getInstance().onError(callBack, res, "unInit failed");
        }

    }

    //创建一个账号实例
    public MXSdk createUserInstance(final int appId, String appKey, final String uid, boolean offlinePush, boolean rotayGuard) {
        // Returns null when the SDK is not initialised, when a parameter check fails, when the
        // native init fails or when MXSdk cannot be built. No callback reports which of these
        // happened.
        if (!CorePlatform.getInstance().isInitState()) {
            Logger.e(TAG, " not init sdk!!!");
            return null;
        }
        if (!checkParams(appId, appKey, uid)) {
            return null;
        }

        // The native layer returns the instance ID for this app and user. If that ID is already
        // registered, the existing MXSdk is returned and pwim_init is not called again.
        final int instanceId = Native.pwim_create_client(appId, appKey, uid);
        MXSdk sdk = null;
        if (!containsUserInstance(instanceId)) {
            try {
                // This listener receives every event for the account and reposts it to the main
                // thread, so handleInit and the CorePlatform listeners it calls run there.
                int res = Native.pwim_init(instanceId, offlinePush, rotayGuard, new MXImEvent() {

                    @Override
                    public void onEvent(int instanceId, int event, int cmd, String param1, Object param2) {
                        Logger.d(TAG, "instanceId = " + instanceId + " event = " + event + " cmd = " + cmd + " param1 = " + param1);
                        //放到主线程运行
                        CorePlatform.getInstance().runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                handleInit(instanceId, event, cmd, param1, param2);
                            }
                        });
                    }
                }, sContext);
                if (res == 0) {
                    // MXSdk is built through its declared (Integer, String, Integer) constructor,
                    // found by reflection and opened with setAccessible. Its arguments are appId,
                    // uid and the native instance ID, boxed to match.
                    Constructor<MXSdk> c = MXSdk.class.getDeclaredConstructor(new Class[]{Integer.class, String.class, Integer.class});
                    c.setAccessible(true);
                    sdk = c.newInstance(appId, uid, instanceId);
                } else {
                    Logger.e(TAG, "pwim_init failed result = " + res);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }
            // Only a successfully built instance is registered, so a failed attempt leaves no
            // entry and a later call with the same appId and uid runs pwim_init again.
            if (sdk != null) {
                putUserInstance(instanceId, sdk);
            }
        } else {
            sdk = getUserInstance(instanceId);
        }
        return sdk;
    }

    //销毁一个账号
    public void destroyUserInstance(MXSdk instance, MXCallBack callBack) {
        if (instance == null) {
            CorePlatform.getInstance().onError(callBack, -1, "instance is null");
            return;
        }
        try {
            // The instance ID comes from MXSdk's declared instanceId field by reflection. If the
            // field is missing or cannot be read, the callback gets -1 with the exception message.
            Field id = instance.getClass().getDeclaredField("instanceId");
            id.setAccessible(true);
            int instanceId = (int) id.get(instance);

            // The native client is destroyed before the registry entry is removed, and success is
            // reported only after both steps.
            Native.pwim_destroy_client(instanceId);
            removeUserInstance(instanceId);
            CorePlatform.getInstance().onSuccess(callBack);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            CorePlatform.getInstance().onError(callBack, -1, e.getMessage());
        }
    }

    //检查基本参数
    private boolean checkParams(int appId, String appKey, String uid) {
        // Checks run in the order appId, appKey, uid and stop at the first failure, so only one
        // reason is logged. For example, appId 0 with an empty key logs only the appId error.
        boolean ok = true;
        if (appId <= 0) {
            ok = false;
            Logger.e(TAG, "ErrorCode = -3 appId <= 0");
        } else if (TextUtils.isEmpty(appKey)) {
            ok = false;
            Logger.e(TAG, "ErrorCode = -3 appKey = " + appKey);
        } else if (TextUtils.isEmpty(uid)) {
            ok = false;
            Logger.e(TAG, "ErrorCode = -3 uid = " + uid);
        }
        return ok;
    }

    /**
     * Routes per-account native events. Events 5, 6, 7 and 14 first settle the pending login or
     * logout callback, then notify the login event listener. Events 10 and 16 settle a send
     * receipt, 11 and 17 report a recalled message or notification, and 15 is a signaling command.
     * Event 8 is dropped and any other event is logged as an error.
     */
    private void handleInit(int instanceId, int event, int cmd, String param1, Object param2) {

        switch (event) {
            case 5: {
                handleLoginSuccess(instanceId, param1);
                handleLoginEvent(instanceId, event);
                break;
            }
            case 6: {
                handleLoginFailed(instanceId, param1);
                handleLoginEvent(instanceId, event);
                break;
            }
            case 7: {
                handleLogoutSuccess(instanceId, param1);
                handleLoginEvent(instanceId, event);
                break;
            }
            case 14: {
                handleLogoutFailed(instanceId, param1);
                handleLoginEvent(instanceId, event);
                break;
            }
            // events that are only forwarded to the login event listener
            case 4:
            case 9:
            case 12:
            case 13:
            case 18:
            case 19: {
                handleLoginEvent(instanceId, event);
                break;
            }
            case 10:
            case 16: {
                handleMessageSendReceipt(cmd, param1);
                break;
            }
            case 8: {
                break;
            }
            case 11: {//接收到message类型的cancel
                handleMessageUnsend(instanceId, param1);
                break;
            }
            case 17: {//接收到notification类型的cancel
                handleNotificationMessageUnsend(instanceId, param1);
                break;
            }
            case 15: {
                handleSignalCommand(instanceId, param1);
                break;
            }
            default:
                Logger.e(TAG, "handleInit other event event = " + event + " cmd = " + cmd + " param1 = " + param1);
                break;
        }
    }

    /**
     * Only event 0 is acted on. Its cmd values 0 to 3 go to the connection listener with param1,
     * cmd 4 is only logged at debug level, and every other cmd or event is logged as an error.
     */
    private void handleInitSdk(int event, int cmd, String param1, Object param2) {

        switch (event) {
            case 0:
                switch (cmd) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        CorePlatform.getInstance().onConnListenerResult(cmd, param1);
                        break;
                    case 4:
                        Logger.d(TAG, "handleInitSdk PrepareRoute event = " + event + " cmd = " + cmd
                                + " param1 = " + param1 + " param2 = " + param2);
                        break;
                    default:
                        Logger.e(TAG, "handleInitSdk other cmd event = " + event + " cmd = " + cmd
                                + " param1 = " + param1 + " param2 = " + param2);
                        break;
                }
                break;
            default:
                Logger.e(TAG, "handleInitSdk other event event = " + event + " cmd = " + cmd
                        + " param1 = " + param1 + " param2 = " + param2);
                break;
        }
    }

    /**
     * Parses param1 as an IMMessageResult. A null result sends -1 to the logout callback;
     * otherwise the parsed code and message are sent.
     */
    private void handleLogoutFailed(int instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);

        if (imResult == null) {
            CorePlatform.getInstance().logoutCallBack(instanceId, -1, "imResult is null!");
            return;
        }
        CorePlatform.getInstance().logoutCallBack(instanceId, imResult.getCode(), imResult.getMessage());
    }

    /**
     * A null parse result reports code 0 and returns early, so the pending message callbacks are
     * removed only when param1 parses.
     */
    private void handleLogoutSuccess(int instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            CorePlatform.getInstance().logoutCallBack(instanceId, 0, null);
            return;
        }
        CorePlatform.getInstance().logoutCallBack(instanceId, imResult.getCode(), imResult.getMessage());
        CorePlatform.getInstance().removeAllMessageCallBack();
    }

    /**
     * Input that does not parse sends -1 to the login callback; otherwise the parsed code and
     * message pass through unchanged.
     */
    private void handleLoginFailed(Integer instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            CorePlatform.getInstance().loginCallBack(instanceId, -1, "login failed，imResult is null!");
            return;
        }
        CorePlatform.getInstance().loginCallBack(instanceId, imResult.getCode(), imResult.getMessage());
    }

    /**
     * Unlike the failure path, a null parse result here still reports code 0, with a fixed
     * message.
     */
    private void handleLoginSuccess(int instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            CorePlatform.getInstance().loginCallBack(instanceId, 0, "imResult is null");
            return;
        }
        CorePlatform.getInstance().loginCallBack(instanceId, imResult.getCode(), imResult.getMessage());
    }

    /**
     * A signaling payload that does not parse is logged and dropped, and no listener is called.
     */
    private void handleSignalCommand(int instanceId, String param1) {
        IMSignalingResult imSignalingResult = JsonHelper.fromJson(param1, IMSignalingResult.class);
        if (imSignalingResult == null) {
            Logger.e(TAG, "imSignalingResult is null!");
            return;
        }
        CorePlatform.getInstance().onSignalingListener(instanceId, imSignalingResult);
    }

    /**
     * If param1 is not valid JSON or has no numeric msgId, msgId stays 0 and the recall is still
     * reported with that value.
     */
    private void handleMessageUnsend(int instanceId, String param1) {
        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorePlatform.getInstance().onRecvMessageCancel(instanceId, msgId);
    }

    /**
     * Parses param1 the same way as handleMessageUnsend, but reports through the notification
     * recall path.
     */
    private void handleNotificationMessageUnsend(int instanceId, String param1) {
        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorePlatform.getInstance().onRecvNotificationMessageCancel(instanceId, msgId);
    }

    /**
     * Finds the pending send callback by clientMsgId. cmd 0 completes it with the server msgId and
     * any replacement content, and any other cmd fails it with the parsed code and message.
     */
    private void handleMessageSendReceipt(int cmd, String param1) {
        IMMessageResult msg = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (msg == null) {
            return;
        }
        String clientMsgId = msg.getClientMsgId();
        MXValueCallBack<MXMessageCallbackResult> callBack = CorePlatform.getInstance().getMessageCallBack(clientMsgId);
        if (callBack != null) {
            if (cmd == 0) {
                MXMessageCallbackResult result = new MXMessageCallbackResult();
                result.setClientMsgId(clientMsgId);
                result.setMsgId(msg.getMsgId());
                result.setReplaceContent(msg.getReplaceContent());
                CorePlatform.getInstance().onSuccess(callBack, result);
            } else {
                CorePlatform.getInstance().onError(callBack, msg.getCode(), msg.getMessage());
            }
        }
        // The entry is removed whether or not a callback was found, so a later receipt with the
        // same clientMsgId finds nothing to complete.
        CorePlatform.getInstance().removeMessageCallBack(clientMsgId);
    }

    private void handleLoginEvent(int instanceId, int event) {
        CorePlatform.getInstance().onRecvLoginEvent(instanceId, event);
    }


    /**
     * Forwards a reflected call to the same method on this singleton with the same arguments and
     * returns its result. Calls are logged on entry except those named getInstance or MXCoreImpl.
     * An exception thrown by the target reaches the caller wrapped in InvocationTargetException.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (!"getInstance".equals(method.getName()) && !"MXCoreImpl".equals(method.getName())) {
            Logger.printMethodInfo(TAG, method, args, "in");
        }
        Object obj = method.invoke(this, args);
        return obj;
    }

    /**
     * 音频消息
     */
    public MXMessage createSoundMessage(String url, int duration, byte[] rawData, String dataType, String ext) {
        MXMessage message = new MXMessage();
        // MXSoundMsg takes duration first and url third, so its argument order differs from this
        // method's parameters.
        message.setSoundMsg(new MXSoundMsg(duration, rawData, url, dataType, ext));
        // Each factory pairs its body with a fixed type code, and the channel factories below use
        // the same codes; for example, sound is 5 in both.
        message.setMsgType(5);
        return message;
    }

    /**
     * 表情消息
     */
    public MXMessage createFaceMessage(int type, byte[] rawData) {
        MXMessage message = new MXMessage();
        message.setFaceMsg(new MXFaceMsg(type, rawData));
        message.setMsgType(2);
        return message;
    }

    /**
     * 视频消息
     */
    public MXMessage createVideoMessage(String url, String coverUrl, int duration, String size) {
        MXMessage message = new MXMessage();
        // MXVideoMsg takes size before coverUrl, the reverse of this method's parameter order.
        message.setVideoMsg(new MXVideoMsg(url, size, coverUrl, duration));
        message.setMsgType(6);
        return message;
    }

    /**
     * 文件消息
     */
    public MXMessage createFileMessage(String url, String fileName) {
        MXMessage message = new MXMessage();
        message.setFileMsg(new MXFileMsg(url, fileName));
        message.setMsgType(7);
        return message;
    }

    /**
     * 图片消息
     */
    public MXMessage createImageMessage(String url) {
        MXMessage message = new MXMessage();
        MXImageMsg imageMsg = new MXImageMsg(url);

        // Dimensions are read from the given path. When ImageUtils returns null, width and height
        // stay unset and the message is still built.
        IMImageInfo imageInfo = ImageUtils.getImageInfo(url);
        if (imageInfo != null) {
            imageMsg.setOriginImgWidth(imageInfo.getWidth());
            imageMsg.setOriginImgHeight(imageInfo.getHeight());
        }
        message.setImageMsg(imageMsg);
        message.setMsgType(3);
        return message;
    }

    /**
     * 纯文字消息
     */
    public MXMessage createTextMessage(String text) {
        MXMessage message = new MXMessage();
        message.setTextMsg(new MXTextMsg(text));
        message.setMsgType(1);
        return message;
    }

    /**
     * 自定义消息
     */
    public MXMessage createCustomMessage(byte[] data) {
        MXMessage message = new MXMessage();
        message.setCustomMsg(new MXCustomMsg(data));
        // Custom payloads use type code 100.
        message.setMsgType(100);
        return message;
    }

    /**
     * 位置消息
     */
    public MXMessage createLocationMessage(String longitude, String latitude, String descrip) {
        MXMessage message = new MXMessage();
        message.setLocationMsg(new MXLocationMsg(longitude, latitude, descrip));
        message.setMsgType(4);
        return message;
    }

    /**
     * 透传消息
     */
    public MXMessage createPassMessage(byte[] data) {
        MXMessage message = new MXMessage();
        // The pass-through body is filled through setData rather than a constructor.
        MXPassMsg passData = new MXPassMsg();
        passData.setData(data);
        message.setPassMsg(passData);
        message.setMsgType(9);
        return message;
    }

    /**
     * 频道音频消息
     */
    public MXChannelMessage createChannelSoundMessage(String url, int duration, byte[] rawData, String dataType, String ext) {
        // Channel factories build MXChannelMessage with the same body classes and type codes as
        // the MXMessage factories above.
        MXChannelMessage message = new MXChannelMessage();
        message.setSoundMsg(new MXSoundMsg(duration, rawData, url, dataType, ext));
        message.setMsgType(5);
        return message;
    }

    /**
     * 频道表情消息
     */
    public MXChannelMessage createChannelFaceMessage(int type, byte[] rawData) {
        MXChannelMessage message = new MXChannelMessage();
        message.setFaceMsg(new MXFaceMsg(type, rawData));
        message.setMsgType(2);
        return message;
    }

    /**
     * 频道视频消息
     */
    public MXChannelMessage createChannelVideoMessage(String path, String coverPath, int duration, String size) {
        MXChannelMessage message = new MXChannelMessage();
        // As with createVideoMessage, size is passed before coverPath to match MXVideoMsg's
        // constructor.
        message.setVideoMsg(new MXVideoMsg(path, size, coverPath, duration));
        message.setMsgType(6);
        return message;
    }

    /**
     * 频道文件消息
     */
    public MXChannelMessage createChannelFileMessage(String localpath, String fileName) {
        MXChannelMessage message = new MXChannelMessage();
        message.setFileMsg(new MXFileMsg(localpath, fileName));
        message.setMsgType(7);
        return message;
    }

    /**
     * 频道图片消息
     */
    public MXChannelMessage createChannelImageMessage(String localpath) {
        MXChannelMessage message = new MXChannelMessage();
        MXImageMsg imageMsg = new MXImageMsg(localpath);

        // Dimensions are read from the local path; a null result from ImageUtils leaves them
        // unset.
        IMImageInfo imageInfo = ImageUtils.getImageInfo(localpath);
        if (imageInfo != null) {
            imageMsg.setOriginImgWidth(imageInfo.getWidth());
            imageMsg.setOriginImgHeight(imageInfo.getHeight());
        }
        message.setImageMsg(imageMsg);
        message.setMsgType(3);
        return message;
    }

    /**
     * 频道纯文字消息
     */
    public MXChannelMessage createChannelTextMessage(String text) {
        MXChannelMessage message = new MXChannelMessage();
        message.setTextMsg(new MXTextMsg(text));
        message.setMsgType(1);
        return message;
    }

    /**
     * 频道自定义消息
     */
    public MXChannelMessage createChannelCustomMessage(byte[] data) {
        MXChannelMessage message = new MXChannelMessage();
        message.setCustomMsg(new MXCustomMsg(data));
        message.setMsgType(100);
        return message;
    }

    /**
     * 频道位置消息
     */
    public MXChannelMessage createChannelLocationMessage(String longitude, String latitude, String descrip) {
        MXChannelMessage message = new MXChannelMessage();
        message.setLocationMsg(new MXLocationMsg(longitude, latitude, descrip));
        message.setMsgType(4);
        return message;
    }

    /**
     * 频道透传消息
     */
    public MXChannelMessage createChannelPassMessage(byte[] data) {
        MXChannelMessage message = new MXChannelMessage();
        MXPassMsg passData = new MXPassMsg();
        passData.setData(data);
        message.setPassMsg(passData);
        message.setMsgType(9);
        return message;
    }


    /**
     * 移除网络状态回调监听
     */
    private void afterAllUnInit() {
        // The observer is unregistered before its field is nulled, and the receiver before
        // sContext is cleared, because both calls use those references.
        NetStateChangeReceiver.unRegisterObserver(mNetStateChangeObserver);
        NetStateChangeReceiver.unRegisterReceiver(sContext);
        sContext = null;
        sDeviceId = null;
        sDeviceInfo = null;
        mNetStateChangeObserver = null;
        // Clearing the init state last means a later init call runs the full setup again instead
        // of returning early with a cleared device ID.
        CorePlatform.getInstance().unInit();
        CorePlatform.getInstance().setInitState(false);
    }
}
