/*
 * Process-wide singleton that checks the SDK credentials and launches face detection in
 * FaceActivity. init and startDetect only post Runnables to one background HandlerThread, so their
 * checks run in call order off the caller's thread. Every result callback is reposted to the main
 * looper. A successful init stores the application context and keys and configures FaceDetector.
 * startDetect then files the caller's callbacks in pendingDetects under a new index, sends that
 * index to the activity, and takeDetect hands the entry out once. setCloseCallback,
 * clearCloseCallback and closeDetect track the running activity so that closeDetect can close it.
 */
package com.wellevia.fas.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.fas.DetectCallback;
import com.wellevia.fas.InitCallback;
import com.wellevia.fas.OnUserCloseDetectCallback;
import com.wellevia.fas.ui.FaceActivity;
import com.wellevia.fas.ui.FaceDetector;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.HashMap;

public class FaceSdkManager {

    /**
     * Pairs the result callback with the user-close callback of one detection run; with debug off,
     * either may be null.
     */
    public static class DetectEntry {
        private final DetectCallback detectCallback;
        private final OnUserCloseDetectCallback userCloseCallback;

        DetectEntry(DetectCallback detectCallback, OnUserCloseDetectCallback userCloseCallback) {
            this.detectCallback = detectCallback;
            this.userCloseCallback = userCloseCallback;
        }


        public DetectCallback getDetectCallback() {
            return detectCallback;
        }

        public OnUserCloseDetectCallback getUserCloseCallback() {
            return userCloseCallback;
        }
    }

    /**
     * Holds the activity weakly so that this registration does not keep a finished FaceActivity
     * alive; finishActivity does nothing once the activity has been collected.
     */
    public static class ActivityRef {
        WeakReference<FaceActivity> activity;

        public ActivityRef(FaceActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public void finishActivity() {
            FaceActivity aty = activity.get();
            if (aty != null) {
                aty.close();
            }
        }
    }

    private Context appContext;
    private String appId;
    private String priKey;

    /**
     * All callbacks to the host app go through this handler, so they run on the main thread even
     * though the checks run on the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;

    /**
     * Set only at the end of a fully validated init; init returns early once it is true, so a
     * second init is ignored and gets no callback.
     */
    private boolean initialized = false;

    private boolean debug = false;
    /**
     * Last index handed out; closeDetect and clearCloseCallback also log it.
     */
    private int detectIndex = -1;
    /**
     * ActivityRef of the most recently registered activity, or null; this is what closeDetect
     * closes.
     */
    private ActivityRef closeCallback;

    /**
     * Maps each detection index to its callbacks; it is accessed under the singleton's monitor,
     * which both the synchronized methods and the block in startDetect use.
     */
    private final HashMap<Integer, DetectEntry> pendingDetects = new HashMap<>();

    /**
     * Holder idiom: the instance and its worker thread are created on the first getInstance call,
     * and class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final FaceSdkManager instance = new FaceSdkManager();
    }

    private FaceSdkManager() {
        // This single thread runs every init and startDetect task in posting order.
        HandlerThread workThread = new HandlerThread("FasSDK");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    public static FaceSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Removes the entry and returns it, so a second call with the same index, or a call with an
     * unknown index, gives null.
     */
    public synchronized DetectEntry takeDetect(int detectIndex) {
        return pendingDetects.remove(detectIndex);
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    /**
     * Before init this only logs; after init it closes the registered activity if it still exists
     * and drops the reference, so repeated calls do nothing further.
     */
    public synchronized void closeDetect() {
        if (debug) {
            Log.d("FAS_SDK", "closeDetect, index:" + detectIndex);
        }

        if (!initialized) {
            return;
        }

        if (closeCallback != null) {
            closeCallback.finishActivity();
        }
        closeCallback = null;
    }

    public synchronized void setDebug(boolean on) {
        this.debug = on;
    }

    public void init(final Context context, final String appId, final String priKey, final String host, final InitCallback callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    return;
                }

                // The order of checks decides which error is reported: missing context first, then
                // an empty appId or key, then the host. For example, a null context with an empty
                // appId reports INIT_FAILED_CONTEXT.
                if (context == null) {
                    if (debug) {
                        Log.d("FAS_SDK", "init, context is null");
                    }

                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onInitFailed(ErrorCode.INIT_FAILED_CONTEXT.getCode(), ErrorCode.INIT_FAILED_CONTEXT.getMessage());
                            }
                        });
                    }
                    return;
                }

                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(priKey)) {
                    if (debug) {
                        Log.d("FAS_SDK", "init, appId or priKey is empty");
                    }
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onInitFailed(ErrorCode.INIT_FAILED.getCode(), ErrorCode.INIT_FAILED.getMessage());
                            }
                        });
                    }
                    return;
                }

                if (TextUtils.isEmpty(host) || !host.startsWith("https://")) {
                    if (debug) {
                        Log.d("FAS_SDK", "init, host 格式不对");
                    }

                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onInitFailed(ErrorCode.INIT_FAILED_HOST.getCode(), ErrorCode.INIT_FAILED_HOST.getMessage());
                            }
                        });
                    }
                    return;
                }

                // Keeps the application context rather than the caller's, so an Activity passed to
                // init is not retained.
                FaceSdkManager.this.appContext = context.getApplicationContext();

                FaceSdkManager.this.appId = appId;
                FaceSdkManager.this.priKey = priKey;

                // This runs on the worker thread, so it completes before any startDetect task
                // posted after this init runs.
                FaceDetector.configure(appContext, FaceSdkManager.this.appId, FaceSdkManager.this.priKey, host, DeviceInfoBuilder.buildDeviceInfo(appContext));

                initialized = true;

                if (debug) {
                    Log.d("FAS_SDK", "init success");
                }

                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInitSuccess();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears only when the given ref is the one currently registered, so an older activity
     * shutting down after a newer one registered does not remove the newer registration.
     */
    public void clearCloseCallback(ActivityRef activityRef) {
        if (debug) {
            Log.d("FAS_SDK", "clearCloseCallback, index:" + detectIndex);
        }

        if (activityRef == closeCallback) {
            closeCallback = null;
        }
    }

    /**
     * Replaces any previous registration, so closeDetect closes only the latest activity.
     */
    public void setCloseCallback(ActivityRef activityRef) {
        closeCallback = activityRef;
    }

    public void startDetect(final String ticket, final DetectCallback detectCallback, final OnUserCloseDetectCallback userCloseCallback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // A startDetect posted before init, or after a failed init, fails with NO_INIT.
                if (!initialized) {
                    if (debug) {
                        Log.d("FAS_SDK", "startDetect no init");
                    }

                    if (detectCallback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                detectCallback.onFailed(ErrorCode.NO_INIT.getCode(), ErrorCode.NO_INIT.getMessage());
                            }
                        });
                    }
                    return;
                }

                // In debug mode null callbacks throw, but the exception is raised on the worker
                // thread inside this Runnable, not in the caller's thread.
                if (debug) {
                    if (detectCallback == null) {
                        throw new InvalidParameterException("startDetect参数无效，detectCallback is null");
                    }
                    if (userCloseCallback == null) {
                        throw new InvalidParameterException("startDetect参数无效，onUserCloseDetectCallback is null");
                    }
                }

                if (TextUtils.isEmpty(ticket)) {
                    if (debug) {
                        Log.d("FAS_SDK", "startDetect, ticket is null or empty");
                    }
                    if (detectCallback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                detectCallback.onFailed(ErrorCode.TICKET_INVALID.getCode(), ErrorCode.TICKET_INVALID.getMessage());
                            }
                        });
                    }
                    return;
                }


                // Locks the same object as the synchronized methods, so creating the index and
                // storing the entry cannot interleave with takeDetect or closeDetect.
                synchronized (SingletonHolder.instance) {
                    DetectEntry detectEntry = new DetectEntry(detectCallback, userCloseCallback);
                    // Pre-increment: with detectIndex at -1 the first run gets 0 and the next gets
                    // 1.
                    int index = ++detectIndex;
                    pendingDetects.put(index, detectEntry);

                    if (debug) {
                        Log.d("FAS_SDK", "startDetect, index:" + index);
                    }

                    Intent intent = new Intent(appContext, FaceActivity.class);
                    // Required because the activity is started from the application context, not
                    // from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key_app_id", appId);
                    intent.putExtra("key_ticket", ticket);
                    intent.putExtra("key_pri_key", priKey);
                    // detectIndex equals index here, because it changes only inside this locked
                    // block.
                    intent.putExtra("key_detect_index", detectIndex);

                    try {
                        appContext.startActivity(intent);
                    } catch (ActivityNotFoundException notFoundException) {
                        notFoundException.printStackTrace();

                        // Drops the entry just stored, so a failed launch leaves nothing pending.
                        pendingDetects.remove(detectIndex);
                        if (debug) {
                            Log.d("FAS_SDK", "startDetect, ActivityNotFoundException");
                        }
                        if (detectCallback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    detectCallback.onFailed(ErrorCode.ACTIVITY_NO_REGISTER.getCode(), ErrorCode.ACTIVITY_NO_REGISTER.getMessage());
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
