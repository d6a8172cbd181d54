/*
 * Reads and writes push-to-talk playback and recording volumes, keeping one stored value per room
 * in SpCache and forwarding it to OneVoiceSDK. Keys come from AudioOperationManager's current room
 * id, so getters and setters act on whichever room is active when they run. Each setter runs its
 * body through SdkContext.runOnMain, clamps the value to 0–200 and persists it, and only then
 * passes it to the SDK if the manager reports it is initialized. The special constant instead
 * re-applies the stored value without writing anything.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SpCache;
import com.wellevia.voicesdk.OneVoiceSDK;

public class PTT {

    /**
     * 特殊音量值：使用已存储的音量
     */
    public static final int CONSTANT_SPECIAL_PTT_VOLUME = 81406837;

    /**
     * Each suffix is appended to the room id, so play and record volumes never share a key within
     * one room.
     */
    private static final String CONSTANT_PLAY_VOLUME = "ptt_play_volume";
    private static final String CONSTANT_RECORD_VOLUME = "ptt_record_volume";

    private static final String TAG = "wp_log_console";

    private PTT() {

    }

    /**
     * The holder class is initialized by the JVM on the first call, which creates the single
     * instance lazily and only once.
     */
    public static PTT getInstance() {
        return PTT.PTTHolder.INSTANCE;
    }

    private static class PTTHolder {
        private static PTT INSTANCE = new PTT();
    }

    /**
     * For example, room id "r1" gives "r1_ptt_play_volume". A null room id becomes the text "null"
     * through string concatenation, so it still yields a usable key.
     */
    private String getLoudSpeakerVolumeKeyParam() {
        return AudioOperationManager.getInstance().getRoomId() + "_" + CONSTANT_PLAY_VOLUME;
    }

    private String getMikeVolumeKeyParam() {
        return AudioOperationManager.getInstance().getRoomId() + "_" + CONSTANT_RECORD_VOLUME;
    }

    /**
     * 获取播放音量
     *
     * @return 返回音量值(0到200的取值，其中100为正常音量)
     */
    public int getPlayVolumeMethod() {
        Logger.d(TAG, "ptt_getSpeakerVolume");
        String key = getLoudSpeakerVolumeKeyParam();
        // If no volume has been stored for this room yet, 100 is returned.
        int result = SpCache.getInstance(SdkContext.getInstance()
                .getAppContext()).getInt(key, 100);
        Logger.d(TAG, "ptt_getSpeakerVolume.volume=" + result + ",key=" + key);
        return result;
    }

    /**
     * 获得录音音量
     *
     * @return 返回音量值(0到200的取值，其中100为正常音量)
     */
    public int getRecordVolumeMethod() {
        Logger.d(TAG, "ptt_getMicVolume");
        String key = getMikeVolumeKeyParam();
        int result = SpCache.getInstance(SdkContext.getInstance()
                .getAppContext()).getInt(key, 100);
        Logger.d(TAG, "ptt_getSpeakerVolume.volume=" + result + ",key=" + key);
        return result;
    }

    /**
     * 设置播放音量
     *
     * @param volume 音量值(0到200的取值，其中100为正常音量)，CONSTANT_SPECIAL_PTT_VOLUME 则使用已存储的值
     */
    public void setPlayVolumeMethod(final int volume) {
        Logger.d(TAG, "ptt_setSpeakerVolume.volume=" + volume);
        // The clamping, persisting and SDK call all run inside this Runnable, on whatever thread
        // runOnMain chooses.
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                String key = getLoudSpeakerVolumeKeyParam();
                Logger.d(TAG, "ptt_setSpeakerVolume.volume=" + volume + ",key=" + key);
                int result = volume;
                // The special value must be checked before clamping; otherwise it would be clamped
                // to 200 and saved. This branch reads the stored value, or 100 if none exists, and
                // writes nothing back.
                if (volume == CONSTANT_SPECIAL_PTT_VOLUME) {
                    result = SpCache.getInstance(SdkContext.getInstance()
                            .getAppContext()).getInt(key, 100);
                } else {
                    // Out-of-range values are clamped, not rejected. For example, 250 is stored
                    // and applied as 200, and -5 as 0.
                    if (volume > 200) {
                        result = 200;
                    } else if (volume < 0) {
                        result = 0;
                    }
                    //做存储
                    SpCache.getInstance(SdkContext.getInstance()
                            .getAppContext()).putInt(key, result);
                }
                // isInit ，否则不做真实操作
                if (!AudioOperationManager.getInstance().getIsInit()) {
                    // The value has already been persisted at this point. A later call with
                    // CONSTANT_SPECIAL_PTT_VOLUME can therefore apply it once the manager is
                    // initialized.
                    return;
                }
                //设置播放音量
                OneVoiceSDK.getInstance().getPTT().setPlayVolume(AudioOperationManager.getInstance().getPlatType(), result);
            }
        });
    }

    /**
     * 设置录音音量
     *
     * @param volume 音量值(0到200的取值，其中100为正常音量)，CONSTANT_SPECIAL_PTT_VOLUME 则使用已存储的值
     */
    public void setRecordVolumeMethod(final int volume) {
        Logger.d(TAG, "ptt_setMikeVolume.volume=" + volume);
        // Runs the same sequence as setPlayVolumeMethod (special check, clamp, store, init gate),
        // but uses the record key and the SDK's setRecordVolume.
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                String key = getMikeVolumeKeyParam();
                Logger.d(TAG, "ptt_setMikeVolume." +
                        "volume=" + volume + ",key=" + key);
                int result = volume;
                if (volume == CONSTANT_SPECIAL_PTT_VOLUME) {
                    result = SpCache.getInstance(SdkContext.getInstance()
                            .getAppContext()).getInt(key, 100);
                } else {
                    if (volume > 200) {
                        result = 200;
                    } else if (volume < 0) {
                        result = 0;
                    }
                    //做存储
                    SpCache.getInstance(SdkContext.getInstance()
                            .getAppContext()).putInt(key, result);
                }
                // isInit ，否则不做真实操作
                if (!AudioOperationManager.getInstance().getIsInit()) {
                    // Returning here still leaves the clamped record volume saved for this room.
                    return;
                }
                //设置录音音量
                OneVoiceSDK.getInstance().getPTT().setRecordVolume(AudioOperationManager.getInstance().getPlatType(), result);
            }
        });
    }
}
