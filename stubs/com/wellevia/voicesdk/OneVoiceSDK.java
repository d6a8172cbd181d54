/*
 * STAND-IN, not part of the product: the voice SDK over GME (closed, native): rooms and push-to-talk in process; a recording is a file holding its length in ms; nothing is sent or heard.
 */
package com.wellevia.voicesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gme.TMG.ITMGContext;
import com.wellevia.voicesdk.impl.gme.GMERoomInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's voice SDK (closed, with the GME native engine under it), the members
 * the activity platform calls. It keeps one in-process room and push-to-talk files and reports
 * through the GME delegate as the engine does; no audio is captured or played: a "recording" is a
 * file that holds its length in milliseconds, an "upload" keeps it under a file id, and speech to
 * text gives an empty text.
 */
public class OneVoiceSDK {
    private static final OneVoiceSDK INSTANCE = new OneVoiceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> uploaded = new HashMap<>();
    private final Set<String> blackList = new HashSet<>();
    private final PTT ptt = new PTT();
    private ITMGContext.ITMGDelegate delegate;
    private String openId;
    private String roomId;
    private boolean micEnabled;
    private boolean speakerEnabled;
    private String recordingPath;
    private long recordingStart;
    private boolean streaming;

    public static OneVoiceSDK getInstance() {
        return INSTANCE;
    }

    public static class PTT {
        int playVolume = 100;
        int recordVolume = 100;

        public int setPlayVolume(PlatformType type, int volume) {
            playVolume = volume;
            return 0;
        }

        public int setRecordVolume(PlatformType type, int volume) {
            recordVolume = volume;
            return 0;
        }
    }

    public PTT getPTT() {
        return ptt;
    }

    public WMRTCErrorCode setPlatform(Context context, PlatformType type, String appId, String tag, String openId,
                                      boolean debug, ITMGContext.ITMGDelegate delegate) {
        if (appId == null || appId.isEmpty() || openId == null || openId.isEmpty()) {
            return WMRTCErrorCode.InvalidParam;
        }
        this.openId = openId;
        this.delegate = delegate;
        return WMRTCErrorCode.Success;
    }

    public int unsetPlatform(PlatformType type) {
        delegate = null;
        roomId = null;
        return 0;
    }

    public String sdkVersionPlatform(PlatformType type) {
        return "standin-1.0";
    }

    public WMRTCErrorCode applyMessageKeyPlatform(PlatformType type, GMERoomInfo roomInfo, byte[] authBuffer) {
        return authBuffer == null || authBuffer.length == 0 ? WMRTCErrorCode.InvalidParam : WMRTCErrorCode.Success;
    }

    public WMRTCErrorCode applyTranslationKeyPlatform(PlatformType type, byte[] authBuffer) {
        return authBuffer == null || authBuffer.length == 0 ? WMRTCErrorCode.InvalidParam : WMRTCErrorCode.Success;
    }

    public WMRTCErrorCode joinRoomPlatform(PlatformType type, GMERoomInfo roomInfo, Object extra, byte[] authBuffer) {
        if (delegate == null) {
            return WMRTCErrorCode.NotInit;
        }
        if (roomInfo == null || authBuffer == null || authBuffer.length == 0) {
            return WMRTCErrorCode.InvalidParam;
        }
        roomId = roomInfo.roomId;
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, result(0));
        Intent users = result(0).putExtra("event_id", 1).putExtra("user_list", new String[]{openId});
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, users);
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_NUMBER_OF_USERS_UPDATE,
                result(0).putExtra("AllUser", 1).putExtra("AccUser", 1).putExtra("ProxyUser", 0));
        return WMRTCErrorCode.Success;
    }

    public WMRTCErrorCode leaveRoomPlatform(PlatformType type, Object extra) {
        if (roomId == null) {
            return WMRTCErrorCode.NotInRoom;
        }
        roomId = null;
        micEnabled = false;
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, result(0));
        return WMRTCErrorCode.Success;
    }

    public boolean isRoomEntered(PlatformType type) {
        return roomId != null;
    }

    public int setupEnableMic(PlatformType type, boolean enable) {
        if (roomId == null) {
            return WMRTCErrorCode.NotInRoom.getErrorType();
        }
        boolean changed = micEnabled != enable;
        micEnabled = enable;
        if (changed) {
            Intent users = result(0).putExtra("event_id", enable ? 5 : 6).putExtra("user_list", new String[]{openId});
            post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, users);
        }
        return 0;
    }

    public boolean getEnableMicWithPlatform(PlatformType type) {
        return micEnabled;
    }

    public int getEnableSpeakerWithPlatform(PlatformType type) {
        return speakerEnabled ? 1 : 0;
    }

    public int enableAudioPlayDevice(PlatformType type, boolean enable) {
        speakerEnabled = enable;
        return 0;
    }

    public int enableAudioRecv(PlatformType type, boolean enable) {
        speakerEnabled = enable;
        return 0;
    }

    public int setMicVolume(PlatformType type, int volume) {
        return 0;
    }

    public int setSpeakerVolume(PlatformType type, int volume) {
        return 0;
    }

    /**
     * No audio is captured, so the levels are silent.
     */
    public int getMicLevel(PlatformType type) {
        return 0;
    }

    public int getRecvStreamLevel(PlatformType type, String userId) {
        return 0;
    }

    public int setAudioRole(PlatformType type, ITMGContext.ITMG_AUDIO_MEMBER_ROLE role) {
        return roomId == null ? WMRTCErrorCode.NotInRoom.getErrorType() : 0;
    }

    public int addAudioBlackList(PlatformType type, String id) {
        return blackList.add(id) ? 0 : 1;
    }

    public int removeAudioBlackList(PlatformType type, String id) {
        return blackList.remove(id) ? 0 : 1;
    }

    public WMRTCErrorCode startRecording(PlatformType type, String filePath) {
        return beginRecording(filePath, false);
    }

    public WMRTCErrorCode startRecordingWithStreamingRecognition(PlatformType type, String filePath,
                                                                 LanguageType speech, LanguageType text) {
        return beginRecording(filePath, true);
    }

    private WMRTCErrorCode beginRecording(String filePath, boolean withText) {
        if (delegate == null) {
            return WMRTCErrorCode.NotInit;
        }
        if (filePath == null || filePath.isEmpty()) {
            return WMRTCErrorCode.InvalidParam;
        }
        recordingPath = filePath;
        recordingStart = System.currentTimeMillis();
        streaming = withText;
        return WMRTCErrorCode.Success;
    }

    public int stopRecordingPlatform(PlatformType type) {
        if (recordingPath == null) {
            return 1;
        }
        String path = recordingPath;
        recordingPath = null;
        int code = writeDuration(path, System.currentTimeMillis() - recordingStart) ? 0 : WMRTCErrorCode.FileError.getErrorType();
        Intent data = result(code).putExtra("file_path", path);
        if (streaming) {
            post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE, data.putExtra("text", ""));
        } else {
            post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, data);
        }
        return 0;
    }

    public int cancelRecording(PlatformType type) {
        recordingPath = null;
        return 0;
    }

    public WMRTCErrorCode uploadRecordedFilePlatform(PlatformType type, String filePath, int timeout) {
        if (filePath == null || !new File(filePath).exists()) {
            return WMRTCErrorCode.InvalidParam;
        }
        String fileId = "standin://ptt/" + Integer.toHexString(filePath.hashCode()) + "_" + new File(filePath).getName();
        uploaded.put(fileId, filePath);
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
                result(0).putExtra("file_path", filePath).putExtra("file_id", fileId));
        return WMRTCErrorCode.Success;
    }

    /**
     * Gives back the file of an id this process uploaded; any other id fails as the engine does
     * for an unknown file.
     */
    public WMRTCErrorCode downloadRecordedFilePlatform(PlatformType type, String fileId, String savePath, int timeout) {
        if (fileId == null || savePath == null) {
            return WMRTCErrorCode.InvalidParam;
        }
        String source = uploaded.get(fileId);
        int code = source != null && copy(source, savePath) ? 0 : WMRTCErrorCode.FileError.getErrorType();
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
                result(code).putExtra("file_path", savePath).putExtra("file_id", fileId));
        return WMRTCErrorCode.Success;
    }

    public WMRTCErrorCode playRecordedFilePlatform(PlatformType type, String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return WMRTCErrorCode.InvalidParam;
        }
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, result(0).putExtra("file_path", filePath));
        return WMRTCErrorCode.Success;
    }

    public int stopPlayFilePlatform(PlatformType type) {
        return 0;
    }

    public WMRTCErrorCode speechToTextPlatform(PlatformType type, String fileId, LanguageType speech, LanguageType text, int timeout) {
        if (fileId == null || fileId.isEmpty()) {
            return WMRTCErrorCode.InvalidParam;
        }
        post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, result(0).putExtra("file_id", fileId).putExtra("text", ""));
        return WMRTCErrorCode.Success;
    }

    /**
     * Whole seconds of a recording, 0 for a file the stand-in did not write.
     */
    public int getVoiceFileDuration(PlatformType type, String filePath) {
        try {
            InputStream in = new FileInputStream(filePath);
            byte[] buffer = new byte[32];
            int len = in.read(buffer);
            in.close();
            return (int) (Long.parseLong(new String(buffer, 0, Math.max(len, 0), "UTF-8").trim()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    public int pause(PlatformType type) {
        return 0;
    }

    public int resume(PlatformType type) {
        return 0;
    }

    private static Intent result(int code) {
        return new Intent().putExtra("result", code).putExtra("error_info", code == 0 ? "" : "error " + code);
    }

    private void post(final ITMGContext.ITMG_MAIN_EVENT_TYPE type, final Intent data) {
        final ITMGContext.ITMGDelegate target = delegate;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.OnEvent(type, data);
            }
        });
    }

    private static boolean writeDuration(String path, long millis) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            out.write(String.valueOf(millis).getBytes("UTF-8"));
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean copy(String from, String to) {
        try {
            File target = new File(to);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
