/*
 * Single entry point of the SDK: the enum constant INSTANCE wraps a DfgaImpl in a dynamic proxy
 * that logs every call and its arguments before passing it on. Each API method forwards to that
 * proxy inside a try/catch, so exceptions from the implementation are caught instead of reaching
 * the host app. Most handlers send them to EventReporter.reportException with a method label, a
 * task id string (empty or "-1" when none applies), a numeric code and a map of call details.
 * getDeviceInfo also sends an error report through EventManager when required device fields come
 * back empty. isInit and hasFinishedInit log warnings when setup has not completed.
 */
package com.wellevia.dfga.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.manager.EventReporter;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public enum DfgaPlatform implements DfgaApi, IProguard
{

    /**
     * The JVM creates the enum constant once, so the proxy held in mDelegate is also built only
     * once.
     */
    INSTANCE;

    private static final String TAG = "---DfgaPlatform---";
    private String[] keys = {
            "uploadEvent",
            "uploadEventWithoutTaskId",
    };
    private HashSet<String> keysTobeTracked = new HashSet<String>(Arrays.asList(keys));
    private String[] keysExtract = {
            "appList",
            "appIns",
            "appUnins",
    };
    public HashSet<String> keysTobeExtract = new HashSet<String>(Arrays.asList(keysExtract));

    /**
     * Proxy around DfgaImpl. Every API method in this enum calls through it and never calls
     * DfgaImpl directly.
     */
    private DfgaApi mDelegate;

    /**
     * Runs once, when the enum class is initialized. The DfgaImpl created here is the only object
     * the proxy forwards to.
     */
    DfgaPlatform()
    {
        mDelegate = getDelegateInstance(new DfgaImpl());
    }

    /**
     * Returns true when the map is unusable, that is when any of the keys ndid, dmd, dss, mmr or
     * dtp is missing or empty. TextUtils.isEmpty treats null and "" alike, so a map holding every
     * key but with dtp="" also gives true.
     */
    private boolean checkDeviceInfo(HashMap<String, String> deviceInfo)
    {
        String ndid = deviceInfo.get("ndid");
        String dmd = deviceInfo.get("dmd");
        String dss = deviceInfo.get("dss");
        String mmr = deviceInfo.get("mmr");
        String dtp = deviceInfo.get("dtp");
        return TextUtils.isEmpty(ndid) || TextUtils.isEmpty(dmd)
               || TextUtils.isEmpty(dss) || TextUtils.isEmpty(mmr) || TextUtils.isEmpty(
                dtp);
    }

    /**
     * Builds a java.lang.reflect.Proxy that implements DfgaApi. Each interface call lands in
     * invoke, which forwards it to instance by reflection.
     */
    private DfgaApi getDelegateInstance(final DfgaApi instance)
    {
        return (DfgaApi) java.lang.reflect.Proxy
                .newProxyInstance(DfgaPlatform.class.getClassLoader(),
                        new Class<?>[]{DfgaApi.class},
                        new java.lang.reflect.InvocationHandler()
                        {

                            @Override
                            public Object invoke(Object proxy, java.lang.reflect.Method method,
                                                 Object[] args)
                                    throws IllegalAccessException,
                                    java.lang.reflect.InvocationTargetException
                            {
                                // args is null for methods that take no parameters, and
                                // Arrays.toString renders that as "null".
                                Logger.d(TAG + "invoke method: " + method.getName() + "     {args: " + Arrays.toString(args) + "}");
                                // An exception thrown by the implementation arrives here wrapped
                                // in InvocationTargetException. That is a checked exception, so
                                // unless the DfgaApi method declares it, the proxy wraps it again
                                // in UndeclaredThrowableException. The catch blocks below
                                // therefore see the wrapper, not the original exception.
                                Object result = method.invoke(instance, args);
                                return result;

                            }
                        });
    }


    /**
     * Returns the single INSTANCE constant.
     */
    public static DfgaPlatform getInstance()
    {
        return INSTANCE;
    }


    @Override
    public void addExtraDeviceInfo(Context context, Map<String, String> data)
    {
        try
        {
            mDelegate.addExtraDeviceInfo(context, data);
        } catch (Exception e)
        {
            // On failure this reports an empty detail map under code 2010, a code several other
            // methods here also use, and passes the application context.
            HashMap<String, String> map = new HashMap<>();
            EventReporter.reportException(context.getApplicationContext(),
                    "addExtraDeviceInfo", "", 2010, e, map);
        }
    }

    @Override
    public void disableDataCollect(Context context)
    {
        try
        {
            mDelegate.disableDataCollect(context);
        } catch (Exception e)
        {
            EventReporter.reportException(context, "disableDataCollect", "",
                    1022, e, new HashMap<>());
        }
    }

    @Override
    public void dispose(Context context)
    {
        try
        {
            mDelegate.dispose(context);
        } catch (Exception e)
        {
            // Passes null as the detail map, whereas the enable and disable handlers pass an empty
            // map.
            EventReporter.reportException(context, "dispose", "",
                    1007, e, null);
        }
    }

    @Override
    public void enableDataCollect(Context context)
    {
        try
        {
            mDelegate.enableDataCollect(context);
        } catch (Exception e)
        {
            EventReporter.reportException(context, "enableDataCollect", "",
                    1023, e, new HashMap<>());
        }
    }

    @Override
    public void enterGameScene(Context context, int taskId, String sceneName, int sceneType,
                               Map<String, String> data)
    {
        try
        {
            mDelegate.enterGameScene(context, taskId, sceneName, sceneType, data);
        } catch (Exception e)
        {
            HashMap<String, String> map = new HashMap<>();
            // Only the scene name goes into the report; taskId, sceneType and data are left out.
            map.put("scene", sceneName);
            EventReporter.reportException(context.getApplicationContext(),
                    "enterGameScene", "", 2010, e, map);
        }
    }

    @Override
    public void exitGameScene(Context context, int taskId)
    {
        try
        {
            mDelegate.exitGameScene(context, taskId);
        } catch (Exception e)
        {
            HashMap<String, String> map = new HashMap<>();
            EventReporter.reportException(context.getApplicationContext(),
                    "exitGameScene", "", 2010, e, map);
        }
    }

    @Override
    public void gameLoginError(Context context, int taskId, String detail, String errorCode,
                               String errorMsg)
    {
        try
        {
            mDelegate.gameLoginError(context, taskId, detail, errorCode, errorMsg);
        } catch (Exception e)
        {
            // Builds a fresh map keyed tid, d, ec and em. The task id is also passed on its own as
            // the report's task id argument.
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("tid", String.valueOf(taskId));
            infoMap.put("d", detail);
            infoMap.put("ec", errorCode);
            infoMap.put("em", errorMsg);

            EventReporter.reportException(context, "gameLoginError",
                    String.valueOf(taskId), 1005, e, infoMap);
        }
    }

    @Override
    public void gameUpdateError(Context context, int taskId, String detail, String errorCode,
                                String errorMsg)
    {
        try
        {
            mDelegate.gameUpdateError(context, taskId, detail, errorCode, errorMsg);
        } catch (Exception e)
        {
            Map<String, String> map = new HashMap<>();
            map.put("tid", String.valueOf(taskId));
            // Stores detail under url here, while gameLoginError stores it under d.
            map.put("url", detail);
            map.put("ec", errorCode);
            map.put("em", errorMsg);

            EventReporter.reportException(context, "gameUpdateError",
                    String.valueOf(taskId), 1014, e, map);
        }
    }

    @Override
    public HashMap<String, String> getDeviceInfo(Context context)
    {
        HashMap<String, String> deviceInfo;
        try
        {
            deviceInfo = mDelegate.getDeviceInfo(context);
        } catch (Exception e)
        {
            // Falls back to an empty map, so this path never hands null onward. An empty map
            // always fails checkDeviceInfo, so a failed lookup also triggers the report below.
            deviceInfo = new HashMap<>();
            EventReporter.reportException(context, "getDeviceInfo", "",
                    2000, e, null);
        }
        // Example: if the delegate throws, deviceInfo is {} and all five lookups return null.
        // checkDeviceInfo then returns true, and a report carrying isInit and "{}" is sent. The
        // map is returned whether or not the report is sent.
        if (checkDeviceInfo(deviceInfo))
        {
            Map<String, String> info = new HashMap<>();
            // Calling isInit() here can log its own warning if initAppInfo has not run yet.
            info.put("isInit", String.valueOf(isInit()));
            info.put("deviceInfo", deviceInfo.toString());
            EventManager.getInstance().sendErrorReport(context, -100,
                    "2000", "[1]getDevice device info must not be null", info);
        }

        return deviceInfo;
    }

    @Override
    public boolean hasFinishedInit()
    {
        boolean isFinished = false;
        try
        {
            // Exceptions here are only printed, so a failing delegate reads as not finished and
            // the method returns false.
            isFinished = mDelegate.hasFinishedInit();
            if (!isFinished)
            {
                CallerInfo.getCallerInfo();
                Log.w(TAG, "DfgaPlatform has still not finished init");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return isFinished;
    }


    /**
     * On failure this wrapper reports the error but never calls callback itself.
     */
    @Override
    public void identifyAndroidEmulator(final Context context,
                                        final IDfgaCommonCallback<EmulatorInfo> callback)
    {
        try
        {
            mDelegate.identifyAndroidEmulator(context, callback);
        } catch (Exception e)
        {
            HashMap<String, String> map = new HashMap<>();
            EventReporter.reportException(context.getApplicationContext(),
                    "identifyAndroidEmulator", "", 2010, e, map);
        }
    }

    @Override
    public void initAppInfo(Context context, DfgaConfig config)
    {
        // A null context fails at once with a NullPointerException before the delegate is called,
        // and that error is not sent to EventReporter. A null config is passed on unchecked.
        if (context == null)
        {
            throw new NullPointerException("DfgaPlatform initAppInfo: context is null!!!");
        }
        try
        {
            mDelegate.initAppInfo(context, config);
        } catch (Exception e)
        {
            EventReporter.reportException(context, "initAppInfo", "",
                    1000, e, null);
        }
    }

    @Override
    public boolean isInit()
    {
        boolean isInit = false;
        try
        {
            // Returns false both when setup has not run and when the delegate throws. Only the
            // first case logs the warning with the caller's location.
            isInit = mDelegate.isInit();

            if (!isInit)
            {
                Log.w(TAG,
                        "DfgaPlatform not yet call initAppInfo before call" + CallerInfo.getCallerInfo());

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return isInit;
    }


    @Override
    public void onRestart(final Context context)
    {
        try
        {
            mDelegate.onRestart(context);
        } catch (Exception e)
        {
            EventReporter.reportException(context, "onRestart", "", 2008,
                    e, null);
        }
    }

    @Override
    public void openPrivacyModel(Context context)
    {
        try
        {
            mDelegate.openPrivacyModel(context);
        } catch (Exception e)
        {
            EventReporter.reportException(context, "openPrivacyModel", "",
                    2010, e, new HashMap<>());
        }
    }


    @Override
    public void setApplication(Application application)
    {
        try
        {
            mDelegate.setApplication(application);
        } catch (Exception e)
        {
            HashMap<String, String> map = new HashMap<>();
            // Failures are reported under the label registerActivityLifecycleCallback, not
            // setApplication, so trace them by that label.
            EventReporter.reportException(application.getApplicationContext(),
                    "registerActivityLifecycleCallback", "", 2010, e,
                    map);
        }
    }

    @Override
    public void setCpuInfo(Context context, String cpuInfo)
    {
        try
        {
            mDelegate.setCpuInfo(context, cpuInfo);
        } catch (Exception e)
        {
            // This handler also prints the stack trace before reporting. setGpuInfo does not,
            // although both use code 1015.
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("cpuInfo", cpuInfo);
            EventReporter.reportException(context, "setCpuInfo", "",
                    1015, e, map);
        }
    }


    @Override
    public void setGpuInfo(Context context, String gpuInfo)
    {
        try
        {
            mDelegate.setGpuInfo(context, gpuInfo);
        } catch (Exception e)
        {
            Map<String, String> map = new HashMap<>();
            map.put("gpuInfo", gpuInfo);
            EventReporter.reportException(context, "setGpuInfo", "",
                    1015, e, map);
        }
    }


    @Override
    public void stopReporting(Context context, boolean isStop)
    {
        try
        {
            mDelegate.stopReporting(context, isStop);
        } catch (Exception e)
        {
            Map<String, String> map = new HashMap<>();
            // Records the requested flag as text, such as "true".
            map.put("ifStopReporting", String.valueOf(isStop));
            EventReporter.reportException(context, "stopReporting", "",
                    1021, e, map);
        }
    }


    @Override
    public void uploadEvent(Context context, int taskId, String key, Map<String, String> eventMap)
    {
        try
        {
            mDelegate.uploadEvent(context, taskId, key, eventMap);
        } catch (Exception e)
        {

            // A non-null map from the caller receives the tid and k entries, overwriting any
            // values already under those keys. Only a null map is replaced with a new one.
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", String.valueOf(taskId));
            eventMap.put("k", key);

            // The task id goes into the map and also, as text, into the report's task id argument.
            EventReporter.reportException(context,
                    "uploadEvent",
                    String.valueOf(taskId), 1001, e, eventMap);
        }
    }


    @Override
    @Deprecated
    public void uploadEventWithoutTaskId(Context context, String key,
                                         Map<String, String> eventMap)
    {
        try
        {
            mDelegate.uploadEventWithoutTaskId(context, key, eventMap);
        } catch (Exception e)
        {
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            // Uses the same label and code as uploadEvent, with "-1" both in the tid entry and as
            // the task id argument. The tid value is what tells these failures apart from those of
            // the task-id variant.
            eventMap.put("tid", "-1");
            eventMap.put("k", key);

            EventReporter.reportException(context,
                    "uploadEvent", "-1",
                    1001, e, eventMap);
        }
    }


    @Override
    public void uploadNetCorrect(Context context, int taskId, String url, String statusCode,
                                 int duration, Map<String, String> eventMap)
    {
        try
        {

            mDelegate.uploadNetCorrect(context, taskId, url, statusCode, duration, eventMap);
        } catch (Exception e)
        {
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", String.valueOf(taskId));
            eventMap.put("url", url);
            eventMap.put("rc", statusCode);
            // duration is stored as decimal text, so 350 becomes "350".
            eventMap.put("d", String.valueOf(duration));
            EventReporter.reportException(context,
                    "uploadNetCorrect", String.valueOf(taskId),
                    1002, e, eventMap);

        }
    }


    @Override
    @Deprecated
    public void uploadNetCorrectWithoutTaskId(Context context, String url, String responseCode,
                                              int duration, Map<String, String> eventMap)
    {
        try
        {
            mDelegate.uploadNetCorrectWithoutTaskId(context, url, responseCode, duration, eventMap);
        } catch (Exception e)
        {
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", "-1");
            eventMap.put("url", url);
            eventMap.put("rc", responseCode);
            eventMap.put("d", String.valueOf(duration));
            EventReporter.reportException(context,
                    "uploadNetCorrect", String.valueOf(-1),
                    1002, e, eventMap);

        }
    }


    @Override
    public void uploadNetError(Context context, int taskId, String url, String responseCode,
                               String errorCode, String detail, String level,
                               Map<String, String> eventMap)
    {
        try
        {
            mDelegate
                    .uploadNetError(context, taskId, url, responseCode, errorCode, detail, level,
                            eventMap);
        } catch (Exception e)
        {
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", String.valueOf(taskId));
            eventMap.put("url", url);
            eventMap.put("rc", responseCode);
            eventMap.put("ec", errorCode);
            // detail goes under l and level under lv, alongside rc and ec.
            eventMap.put("l", detail);
            eventMap.put("lv", level);
            EventReporter.reportException(context, "uploadNetError",
                    String.valueOf(taskId), 1003, e, eventMap);
        }
    }


    @Override
    @Deprecated
    public void uploadNetErrorWithoutTaskId(Context context, String url, String responseCode,
                                            String errorCode, String detail, String level,
                                            Map<String, String> eventMap)
    {
        try
        {

            mDelegate.uploadNetErrorWithoutTaskId(context, url, responseCode, errorCode, detail,
                    level, eventMap);
        } catch (Exception e)
        {
            if (eventMap == null)
            {
                eventMap = new HashMap<>();
            }
            // Same keys as uploadNetError, but with tid fixed to "-1" and the report filed under
            // the uploadNetError label.
            eventMap.put("tid", "-1");
            eventMap.put("url", url);
            eventMap.put("rc", responseCode);
            eventMap.put("ec", errorCode);
            eventMap.put("l", detail);
            eventMap.put("lv", level);
            EventReporter.reportException(context, "uploadNetError",
                    "-1", 1003, e, eventMap);
        }
    }

    @Override
    public EmulatorInfo identifyAndroidEmulator(Context context)
    {
        // Starts as null and stays null if the delegate throws, so callers must handle a null
        // result.
        EmulatorInfo emulatorInfo = null;
        try
        {
            emulatorInfo = mDelegate.identifyAndroidEmulator(context);
        } catch (Exception e)
        {
            HashMap<String, String> map = new HashMap<>();
            EventReporter.reportException(context.getApplicationContext(),
                    "identifyAndroidEmulator", "", 2010, e, map);
        }
        return emulatorInfo;
    }

    @Override
    @Deprecated
    public void uploadEventWithoutTaskId(Context context, String key,
                                         Map<String, String> eventMap,
                                         int trackEventMode) {
        try {
            // Uses the same fallback as the three-argument overload. trackEventMode is forwarded
            // to the delegate but left out of the failure report.
            mDelegate.uploadEventWithoutTaskId(context, key, eventMap,trackEventMode);
        } catch (Exception e) {
            if (eventMap == null) {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", "-1");
            eventMap.put("k", key);

            EventReporter.reportException(context,
                    "uploadEvent", "-1",
                    1001, e, eventMap);
        }
    }

    @Override
    public void uploadEvent(Context context, int taskId, String key, Map<String, String> eventMap, int trackEventMode) {
        try {
            // trackEventMode reaches the delegate only. The report carries tid and k, as in the
            // four-argument uploadEvent.
            mDelegate.uploadEvent(context, taskId, key, eventMap, trackEventMode);
        } catch (Exception e) {
            if (eventMap == null) {
                eventMap = new HashMap<>();
            }
            eventMap.put("tid", String.valueOf(taskId));
            eventMap.put("k", key);

            EventReporter.reportException(context,
                    "uploadEvent", String.valueOf(taskId),
                    1001, e, eventMap);
        }
    }

}
