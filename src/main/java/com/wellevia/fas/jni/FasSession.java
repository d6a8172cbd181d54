/*
 * Declares the Java side of a native face-liveness session. Static setters configure app identity,
 * host, workspace and model paths, and per-session calls take the handle returned by
 * createSession. Two abstract callbacks let subclasses receive readiness and the final result.
 * Every native method here depends on the library load in the static initializer succeeding.
 */
package com.wellevia.fas.jni;

/**
 * 人脸检测核心sdk
 */
public abstract class FasSession {

    /**
     * These are bare file names; FaceDetector.configure joins each one with the copied workspace
     * folder to build the absolute paths given to setDefaultModelPath.
     */
    public static final String blaze_model = "blaze_opt-all.bin";
    public static final String clf_model = "clf_sim-all.bin";
    public static final String pfld_model = "pfld_opt-all.bin";
    public static final String rnet_model = "rnet_opt-all.bin";
    public static final String ssan_model = "ssan_sim_opt-all.bin";
    public static final String asset_model_dir = "wp_face_detect_model";

    /**
     * Codes 0 to 4 and 6 index FaceDetector's prompt array, so their values must stay in step with
     * its order; code 5 maps to an empty prompt there.
     */
    public static final int ACTION_CODE_BLINK = 0;
    public static final int ACTION_CODE_OPEN_MOUTH = 1;
    public static final int ACTION_CODE_SHAKE_HEAD = 2;
    public static final int ACTION_CODE_RAISE_HEAD = 3;
    public static final int ACTION_CODE_BOW_HEAD = 4;

    public static final int ACTION_CODE_ALIGN = 5;

    public static final int ACTION_CODE_CAPTURE = 6;

    /**
     * FaceActivity keeps its loading overlay visible for the timeout and network codes and hides
     * it for any other failure code.
     */
    public static final int FAS_ERR_ACT_TIMEOUT = 1000002;
    public static final int FAS_ERR_NETWORK_FAILURE = 1000005;
    public static final int FAS_ERR_CAPTURE_FAILURE = 1000006;

    public static final int FAS_ERR_SSAN_PREDICT_FAILURE = 1000008;

    // 人脸未检测到
    public static final int FAS_ERR_FACE_DETECT_FAILURE = 2000001;
    public static final int FAS_ERR_FACE_DETECT_OK = 2000000;
    // 人脸太远
    public static final int FAS_ERR_FACE_TOO_FAR = 2000002;
    // 人脸被遮挡
    public static final int FAS_ERR_FACE_PARTIAL = 2000003;

    protected static native void setDebug(boolean debug);

    protected static native void setDefaultModelPath(String blaze, String clf, String rnet, String pfld, String ssan);

    protected static native void setAppId(String appid);

    protected static native void setPrivateKey(String pri_key);

    protected static native void setHost(String host);

    protected static native void setCommonInfo(String info);

    protected static native void setWorkspaceFolder(String folder);

    protected native void checkTicket(long handle, String ticket, int instance);

    protected native long createSession();

    protected native void release(long handle, int instance);

    protected static native void verifyModelConfig();

    protected native int fasDetect(long objectHandler, byte[] data, int width, int height);

    protected native int getCurrentAction(long handle);

    protected native int getCurrentState(long handle);

    protected native int getLastErrorCode(long handle);

    protected native String getLastErrorMsg(long handle);

    public abstract void onReady(boolean ok, int errorCode, String errorMsg);

    // 检测流程结束
    public abstract void onResult(boolean ok, String data, byte[] img, String preCalledId, int errorCode, String errorMsg);


    static {
        // Runs once when the class initializes, before any native method can be called; a missing
        // library makes the class fail to load.
        System.loadLibrary("wm_fascore");
    }
}
