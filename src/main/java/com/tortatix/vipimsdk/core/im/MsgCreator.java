package com.tortatix.vipimsdk.core.im;

import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.bean.MXMessage;

/**
 * The message factories that WMKefuSDK.getMXSdkApi() hands out: the MXSdk ones.
 */
public class MsgCreator {
    /**
     * Holds no state; every method passes its arguments unchanged to MXSdk.
     */
    private static final MsgCreator DEFAULT = new MsgCreator();

    public static MsgCreator getDefault() {
        return DEFAULT;
    }

    public MXMessage createTextMessage(String text) {
        return MXSdk.createTextMessage(text);
    }

    public MXMessage createImageMessage(String path) {
        return MXSdk.createImageMessage(path);
    }

    public MXMessage createSoundMessage(String path, int duration, byte[] data, String attachText, String format) {
        return MXSdk.createSoundMessage(path, duration, data, attachText, format);
    }

    public MXMessage createVideoMessage(String videoPath, String videoType, int duration, String snapshotPath) {
        return MXSdk.createVideoMessage(videoPath, videoType, duration, snapshotPath);
    }

    public MXMessage createPassMessage(byte[] data) {
        return MXSdk.createPassMessage(data);
    }
}
