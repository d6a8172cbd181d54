/*
 * Wraps one native session. configure copies model assets and sets process-wide native settings,
 * start creates the session handle, verifyTicket sends the ticket, and feedFrame pushes camera
 * frames while turning the native state into DetectCallback2 steps or failures. Frames are
 * processed only after onReady(true) sets ready, and stop clears the callback, marks the detector
 * stopped and releases the handle. feedFrame, stop, setCallback, onReady and onResult synchronize
 * on the instance, so a stop cannot interleave with a frame in progress.
 */
package com.wellevia.fas.ui;

import android.content.Context;
import android.util.Log;

import com.wellevia.fas.core.FaceSdkManager;
import com.wellevia.fas.jni.FasSession;
import com.wellevia.fas.util.ResourceUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 人脸检测
 */
public class FaceDetector extends FasSession {
    /**
     * Shared by every detector in the process; each instance takes the next value, starting at 1,
     * as the id passed with the ticket check and with release.
     */
    private static final AtomicInteger sessionCount = new AtomicInteger(0);

    /**
     * 检测回调
     */
    interface DetectCallback2 {
        /**
         * 算法就绪、动作返回、稍后、正对屏幕 步骤
         *
         * @param action 动作id
         * @param tips   动作描述
         */
        void onStep(int action, String tips);

        /**
         * 检测失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onFailed(int code, String message);

        /**
         * 检测成功
         */
        void onSuccess(String token, byte[] video);
    }

    private DetectCallback2 callback;
    private long sessionHandle;

    /**
     * 终止
     */
    private boolean stopped = false;

    /**
     * 算法是否就绪
     */
    private boolean ready = false;

    /**
     * Indexed by the native action code; index 5, the align code, has no prompt.
     */
    private final String[] actionPrompts = new String[]{"请眨眼", "请张嘴", "请摇头", "请抬头", "请点头", "", "请正对屏幕保持不动"};

    /**
     * 对象标识
     */
    private final int instanceId;

    public FaceDetector() {
        instanceId = sessionCount.incrementAndGet();
    }

    /* 配置项 */
    public static void configure(Context context, String appid, String privateKey, String host, String commonInfo) {
        if (FaceSdkManager.getInstance().isDebug()) {
            Log.d("FAS_SDK", "device-info：" + commonInfo);
        }
        // Assets are copied under the app's files directory first, so the model paths built from
        // workspace point at files that exist.
        String workspace = context.getFilesDir().getAbsolutePath() + "/" + FasSession.asset_model_dir;
        ResourceUtils.copyAssetDir(context, context.getFilesDir().getAbsolutePath(), FasSession.asset_model_dir);
        FasSession.setDebug(FaceSdkManager.getInstance().isDebug());
        FasSession.setAppId(appid);
        FasSession.setPrivateKey(privateKey);
        FasSession.setHost(host);
        FasSession.setCommonInfo(commonInfo);
        FasSession.setWorkspaceFolder(workspace);
        FasSession.setDefaultModelPath(workspace + "/" + FasSession.blaze_model,
                workspace + "/" + FasSession.clf_model,
                workspace + "/" + FasSession.rnet_model,
                workspace + "/" + FasSession.pfld_model,
                workspace + "/" + FasSession.ssan_model);
        // Runs last, after every path and setting has been handed over.
        FasSession.verifyModelConfig();
    }

    /**
     * 开始检测
     */
    public void start() {
        // Must run before verifyTicket, feedFrame and stop, which all pass sessionHandle; until
        // then the handle is 0.
        sessionHandle = createSession();
    }

    public synchronized void setCallback(DetectCallback2 callback) {
        this.callback = callback;
    }

    public void verifyTicket(String ticket) {
        checkTicket(sessionHandle, ticket, instanceId);
    }

    public synchronized void feedFrame(byte[] data, int width, int height) {
        /* stopped：终止 / 尚未初始化 / 已结束 */
        if (callback == null || !ready || stopped) {
            return;
        }
        // A zero result produces no callback; only a nonzero result leads to reading the session
        // state.
        int res = fasDetect(sessionHandle, data, width, height);
        if (res != 0) {
            int state = getCurrentState(sessionHandle);

            int errCode;
            String errMsg;
            // States 1 and 3 carry an action, and the native action code selects the prompt, e.g.
            // code 2 shows the shake-head prompt.
            if (state == 3 || state == 1) {// 进行检测动作
                int action = getCurrentAction(sessionHandle);
                String tips = actionPrompts[action];
                // 展示动作引导提示
                callback.onStep(action, tips);
            } else if (state == 4) {// 检测失败
                errCode = getLastErrorCode(sessionHandle);
                errMsg = getLastErrorMsg(sessionHandle);

                // 人脸质量不合格
                if (errCode == FAS_ERR_FACE_DETECT_FAILURE
                        || errCode == FAS_ERR_FACE_PARTIAL
                        || errCode == FAS_ERR_FACE_TOO_FAR) {

                    // 人脸未达到标准，请正对屏幕
                    callback.onStep(-3, errMsg);
                } else {
                    if (errCode == FAS_ERR_ACT_TIMEOUT// 动作超时
                            || errCode == FAS_ERR_CAPTURE_FAILURE // 拍照失败
                            || errCode == FAS_ERR_SSAN_PREDICT_FAILURE // 特征提取失败
                    ) {
                        // Stopping before onFailed makes every later frame return early. Any other
                        // error code in state 4 produces no callback at all.
                        this.stopped = true;
                        // sdk_failed, 检测失败
                        callback.onFailed(errCode, errMsg);
                    }
                }
            } else if (state == 5) {
                // State 5 stops frame processing and shows the wait step, which makes the activity
                // display its loading overlay.
                stopped = true;
                callback.onStep(-2, "请稍后");
            }
        }
    }

    /**
     * 结束sdk
     */
    public synchronized void stop() {
        // Nulling the callback first means onReady or onResult arriving after stop delivers
        // nothing.
        this.callback = null;
        stopped = true;
        release(sessionHandle, instanceId);
    }

    @Override
    public synchronized void onReady(boolean ok, int errorCode, String errorMsg) {
        if (callback != null) {
            if (ok) {
                // ready is set only on success; a failed start goes to onFailed and frames stay
                // ignored.
                ready = true;
                callback.onStep(-1, "");
            } else {
                callback.onFailed(errorCode, errorMsg);
            }
        }
    }

    /**
     * 人体核验成功/失败
     */
    @Override
    public synchronized void onResult(boolean ok, String data, byte[] video, String preCalledId, int errorCode, String errorMsg) {
        if (callback != null) {
            if (ok) {
                // The data string becomes the token handed to the caller's onSuccess, together
                // with the video bytes.
                callback.onSuccess(data, video);
            } else {
                callback.onFailed(errorCode, errorMsg);
            }
        }
    }
}
