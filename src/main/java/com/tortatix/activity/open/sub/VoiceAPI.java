/*
 * Wraps AudioOperationManager behind a singleton for voice rooms, mic and speaker control,
 * recording, playback, PTT volumes, blacklists and speech recognition. setUp sets the shared
 * mIsInit flag once the optional voice modules are found on the classpath, then starts platform
 * init. Until then, callback methods fail with -500 "Not init.", getters return false or -1, void
 * controls do nothing, and volume setters return false. setUserMicStreamVolumeListener is the only
 * forwarding method that does not check the flag.
 */
package com.tortatix.activity.open.sub;

import android.app.Activity;

import com.tortatix.activity.audio.AudioOperationManager;
import com.tortatix.activity.audio.IAudioBlackListCallback;
import com.tortatix.activity.audio.IAudioDownloadCallback;
import com.tortatix.activity.audio.IAudioGetVoiceFileDurationCallback;
import com.tortatix.activity.audio.IAudioMicCallback;
import com.tortatix.activity.audio.IAudioPlayCallback;
import com.tortatix.activity.audio.IAudioRecognizeCallback;
import com.tortatix.activity.audio.IAudioRecordCallback;
import com.tortatix.activity.audio.IAudioRoomCallback;
import com.tortatix.activity.audio.IAudioRoomExitCallback;
import com.tortatix.activity.audio.IAudioRoomInitCallback;
import com.tortatix.activity.audio.IAudioRoomUserCountCallback;
import com.tortatix.activity.audio.IAudioSetAudioRoleCallback;
import com.tortatix.activity.audio.IAudioUploadCallback;
import com.tortatix.activity.audio.IAudioUserMicVolumeListener;
import com.tortatix.activity.cache.MediaFileCache;
import com.tortatix.activity.manager.SdkContext;

public class VoiceAPI {
    /**
     * Declared volatile so that a true written in setUp on one thread is seen by calls made on
     * other threads.
     */
    private volatile boolean mIsInit = false;

    private VoiceAPI() {
    }

    public static VoiceAPI getInstance() {
        return VoiceAPIHolder.INSTANCE;
    }

    /**
     * Gated methods with a callback report -500 "Not init." before setUp, and do nothing when the
     * callback is null.
     */
    public void addAudioBlackList(String audioToken, IAudioBlackListCallback callback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().addAudioBlackList(audioToken, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * The download target is the path that MediaFileCache derives from the same token, so repeated
     * downloads of one token go to one location.
     */
    public void downloadAudioFile(String audioToken, IAudioDownloadCallback callback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().downloadAudioFile(audioToken, MediaFileCache.getInstance().getAudioPath(audioToken), callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * Uses the manager's two-argument overload, which takes no destination path.
     */
    public void downloadAudioFileBySuffix(String suffix, IAudioDownloadCallback callback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().downloadAudioFile(suffix, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
        }
    }

    public void enterAudioRoom(String roomId, int role, IAudioRoomCallback callback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().enterAudioRoom(roomId, role, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
        }
    }

    public void exitAudioRoom(IAudioRoomExitCallback iAudioRoomExitCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().exitAudioRoom(iAudioRoomExitCallback);
        } else {
            if (iAudioRoomExitCallback != null) {
                iAudioRoomExitCallback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * Returns false before setUp, which callers cannot tell apart from a speaker that is actually
     * off.
     */
    public boolean getLoudspeakerEnable() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getLoudspeakerEnable();
        } else {
            return false;
        }
    }

    public boolean getMicEnable() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getMicEnable();
        } else {
            return false;
        }
    }

    /**
     * Returns -1 before setUp, so callers can tell that case apart from a value read from the
     * manager.
     */
    public int getMicVolume() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getMicVolume();
        }
        return -1;
    }

    /**
     * The PTT volumes are read through the manager's getPTT() object rather than from the manager
     * itself.
     */
    public int getPTTMicVolume() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getPTT().getRecordVolumeMethod();
        }

        return -1;
    }

    public int getPTTSpeakerVolume() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getPTT().getPlayVolumeMethod();
        }
        return -1;
    }

    public int getRecordingMicVolume() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getRecordingMicVolume();
        } else {
            return -1;
        }
    }

    public int getSpeakerVolume() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().getSpeakerVolume();
        }
        return -1;
    }

    public void getUserNumberInChatRoom(String roomId, IAudioRoomUserCountCallback iAudioRoomUserCountCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().getUserNumberInChatRoom(roomId, iAudioRoomUserCountCallback);
        } else {
            if (iAudioRoomUserCountCallback != null) {
                iAudioRoomUserCountCallback.onFail(-500, "Not init.");
            }
        }
    }

    public void getVoiceFileDuration(String filePath, IAudioGetVoiceFileDurationCallback iAudioGetVoiceFileDurationCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().getVoiceFileDuration(filePath, iAudioGetVoiceFileDurationCallback);
        } else {
            if (iAudioGetVoiceFileDurationCallback != null) {
                iAudioGetVoiceFileDurationCallback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * True means only that setUp passed the module check, not that the platform init reported by
     * its callback succeeded.
     */
    public boolean getVoiceInit() {
        return mIsInit;
    }

    public boolean isRoomEntered() {
        if (mIsInit) {
            return AudioOperationManager.getInstance().isRoomEntered();
        }
        return false;
    }

    /**
     * Before setUp this returns silently, with no callback or return value to signal it.
     */
    public void pause() {
        if (mIsInit) {
            AudioOperationManager.getInstance().pause();
        }
    }

    public void playAudioFile(String filePath, IAudioPlayCallback iAudioDownloadCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().playAudioFile(filePath, iAudioDownloadCallback);
        } else {
            if (iAudioDownloadCallback != null) {
                iAudioDownloadCallback.onFail(-500, "Not init.");
            }
        }
    }

    public void recognizeAudioUrl(String audioToken, IAudioRecognizeCallback audioRecognizeCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().recognizeAudioUrl(audioToken, audioRecognizeCallback);
        } else {
            if (audioRecognizeCallback != null) {
                audioRecognizeCallback.onFail(-500, "Not init.");
            }
        }
    }

    public void removeAudioBlackList(String audioToken, IAudioBlackListCallback callback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().removeAudioBlackList(audioToken, callback);
        } else {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
        }
    }

    public void resume() {
        if (mIsInit) {
            AudioOperationManager.getInstance().resume();
        }
    }

    public void setAudioRole(int role, IAudioSetAudioRoleCallback iAudioSetAudioRoleCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().setAudioRole(role, iAudioSetAudioRoleCallback);
        } else {
            if (iAudioSetAudioRoleCallback != null) {
                iAudioSetAudioRoleCallback.onFail(-500, "Not init.");
            }
        }
    }

    public void setLoudspeakerEnable(boolean enable) {
        if (mIsInit) {
            AudioOperationManager.getInstance().setLoudspeakerEnable(enable);
        }
    }

    public void setMicEnable(Activity activity, boolean enable, IAudioMicCallback iAudioMicCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().setMicEnable(activity, enable, iAudioMicCallback);
        } else {
            if (iAudioMicCallback != null) {
                iAudioMicCallback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * True means the value was forwarded, not that the manager accepted it.
     */
    public boolean setMicVolume(int volume) {
        if (mIsInit) {
            AudioOperationManager.getInstance().setMicVolume(volume);
            return true;
        }
        return false;
    }

    /**
     * This sets the PTT record volume through getPTT(), and the return value follows the same
     * forwarded-or-not rule.
     */
    public boolean setPTTMicVolume(int volume) {
        if (mIsInit) {
            AudioOperationManager.getInstance().getPTT().setRecordVolumeMethod(volume);
            return true;
        }

        return false;
    }

    public boolean setPTTSpeakerVolume(int volume) {
        if (mIsInit) {
            AudioOperationManager.getInstance().getPTT().setPlayVolumeMethod(volume);
            return true;
        }

        return false;
    }

    public boolean setSpeakerVolume(int volume) {
        if (mIsInit) {
            AudioOperationManager.getInstance().setSpeakerVolume(volume);
            return true;
        }
        return false;
    }

    /**
     * It stops early with -505 if a required class is missing, so mIsInit stays false and every
     * gated call keeps failing.
     */
    public void setUp(String appId,
                      String appSecret,
                      String groupId,
                      int platformType,
                      IAudioRoomInitCallback callback) {
        // The voice feature needs these optional modules on the classpath
        try {
            // Class.forName throws if any one of the three is absent, and a single catch covers
            // all of them.
            Class.forName("com.wellevia.voicesdk.OneVoiceSDK");
            Class.forName("com.gme.TMG.ITMGContext");
            Class.forName("com.belnofen.networksdk.ApiServiceManager");
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(-505, "Module is missing.");
            }

            return;
        }

        // The flag is set before platform init reports back, so gated calls go through even while
        // that init is pending or after it fails through the callback.
        mIsInit = true;
        // The platform value is whatever SdkContext holds at this moment, so global config should
        // be set before setUp.
        AudioOperationManager.getInstance().setPlatformInit(appId, appSecret, groupId, platformType, SdkContext.getInstance().getPlatform(), callback);
    }

    /**
     * This is not gated, so a listener can be registered before setUp.
     */
    public void setUserMicStreamVolumeListener(IAudioUserMicVolumeListener userMicVolumeListener) {
        AudioOperationManager.getInstance().setUserMicStreamVolumeListener(userMicVolumeListener);
    }

    public void startRecording(Activity activity, boolean enable, IAudioRecordCallback iAudioRecordCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().startRecording(activity, enable, iAudioRecordCallback);
        } else {
            if (iAudioRecordCallback != null) {
                iAudioRecordCallback.onFail(-500, "Not init.");
            }
        }
    }

    public void stopPlayingAudioFile() {
        if (mIsInit) {
            AudioOperationManager.getInstance().stopPlayingAudioFile();
        }
    }

    /**
     * The cancel flag is passed on to the manager unchanged.
     */
    public void stopRecording(boolean cancel) {
        if (mIsInit) {
            AudioOperationManager.getInstance().stopRecording(cancel);
        }
    }

    /**
     * Only forwards when initialized; mIsInit itself is not changed here.
     */
    public void unSetUp() {
        if (mIsInit) {
            AudioOperationManager.getInstance().unsetPlatform();
        }
    }

    public void uploadAudioFile(String filePath, IAudioUploadCallback iAudioUploadCallback) {
        if (mIsInit) {
            AudioOperationManager.getInstance().uploadAudioFile(filePath, iAudioUploadCallback);
        } else {
            if (iAudioUploadCallback != null) {
                iAudioUploadCallback.onFail(-500, "Not init.");
            }
        }
    }

    /**
     * The holder class defers creation to the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    private static class VoiceAPIHolder {
        public static final VoiceAPI INSTANCE = new VoiceAPI();
    }
}
