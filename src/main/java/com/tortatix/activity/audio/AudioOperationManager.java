package com.tortatix.activity.audio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.gme.TMG.ITMGContext;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.GMEAudioConfig;
import com.tortatix.activity.bean.open.GMEAudioRoomInfo;
import com.tortatix.activity.bean.open.GMECheckTextResult;
import com.tortatix.activity.cache.MediaFileCache;
import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.manager.DebugManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SpCache;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;
import com.wellevia.voicesdk.LanguageType;
import com.wellevia.voicesdk.OneVoiceSDK;
import com.wellevia.voicesdk.PlatformType;
import com.wellevia.voicesdk.WMRTCErrorCode;
import com.wellevia.voicesdk.impl.gme.GMERoomInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * AudioOperationManager用户语音功能总管理类（初始化，进入退出房间，麦克风/扬声器设置，录音控制等)
 */

public class AudioOperationManager {
    private static final String TAG = "wp_log_console";

    private static final String CONSTANT_SPEAKER_VOLUME = "speaker_volume";
    private static final String CONSTANT_MIC_VOLUME = "mic_volume";
    // 特殊音量值，表示从缓存中读取音量
    private static final int CONSTANT_SPECIAL_VOLUME = 87406831;
    private static final String PRE_SUFFIX = "https://sh.file.myqcloud.com/files/v2/APP_ID/gme-v2-sh";
    private static final String PTT_SUFFIX = ".ptt";

    // 文件的key
    private final String FILE_PATH = "file_path";
    // 线上云控文件地址的key
    private final String FILE_ID = "file_id";

    private final String AUDIT_RESULT = "audit_result";
    private final String NORMAL = "normal";
    private final String LABEL = "Label";
    private final String TEXT = "text";
    private final String RESULT = "result";
    private final String ERROR_INFO = "error_info";
    private final String AUDIT_RES = "audit_res";

    /**
     * The holder class creates the shared instance on the first getInstance call, and every
     * getInstance call returns that same instance.
     */
    private static class Holder{
        private static final AudioOperationManager INSTANCE = new AudioOperationManager();
    }

    public AudioOperationManager() {}

    public static AudioOperationManager getInstance() {
        return Holder.INSTANCE;
    }

    private volatile boolean mIsInit = false;

    boolean getIsInit(){
        return mIsInit;
    }

    private String voiceFileHost = "https://sh.file.myqcloud.com/files/v2/APP_ID/gme-v2-sh";

    /**
     * Volume keys are scoped per role, so role "r1" uses "r1_mic_volume". Switching roles switches
     * the saved volume.
     */
    private String getMicVolumeKeyParam() {
        return mRoleId+"_"+CONSTANT_MIC_VOLUME;
    }

    private String getSpeakerVolumeKeyParam() {
        return mRoleId+"_"+CONSTANT_SPEAKER_VOLUME;
    }


    PlatformType mPlatformType = PlatformType.WMRTCDefault;
    int mIsSpamUrl = 0;
    private int mIsSpamMessage = 0;
    PlatformType getPlatType(){
        return mPlatformType;
    }

    // 语音SDK事件回调，处理录音、播放、上传、下载、语音转文字及房间状态等消息
    private ITMGCallback dispatcherBase =  new ITMGCallback() {
        @Override
        public void OnEvent(final ITMGContext.ITMG_MAIN_EVENT_TYPE itmg_main_event_type, Intent intent) {
            Logger.d(TAG,"itmg_main_event_type = "+itmg_main_event_type);

            // A missing result extra reads as -2 and so is treated as a failure.
            final int nErrCode = intent.getIntExtra("result", -2);
            String strMsg =  intent.getStringExtra("error_info");
            Logger.d(TAG,"nErrCode = "+nErrCode);

            if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE) {
                Logger.d(TAG,"data.getStringExtra(\"file_path\") = "+intent.getStringExtra(FILE_PATH));

                final String recFilePath = intent.getStringExtra(FILE_PATH);
                Logger.d(TAG,"data.getStringExtra(\"file_path\") = "+intent.getStringExtra(FILE_PATH));
                // With voice spam checking on, the recognised text is audited remotely before the
                // recording counts as complete. A non-zero audit result turns the recording into a
                // -512 failure.
                if (mIsSpamMessage == 1) {
                    mAudioRoomUserListManager.stopRecordRunnable();
                    AudioApiClient.checkText(mRecognizeText).enqueue(new Callback<BaseHttpResponse<GMECheckTextResult>>() {
                        @Override
                        public void onFailure(Call<BaseHttpResponse<GMECheckTextResult>> call, Throwable t) {
                            Logger.e(TAG, "checkRecognizeText onFailure throwable = " + t.getMessage());
                            if (mRecordingCallback != null) {
                                mRecordingCallback.onFail(-502,
                                        "The audit remote service failed. throwable = " + t.getMessage());
                            }
                            // The recording state is reset whatever the outcome, so a later
                            // recording cannot reuse this callback or text.
                            mRecognizeText = "";
                            mRecordingCallback = null;
                        }

                        @Override
                        public void onResponse(Call<BaseHttpResponse<GMECheckTextResult>> call, Response<BaseHttpResponse<GMECheckTextResult>> response) {
                            Logger.d(TAG, "checkRecognizeText onResponse = " + response);
                            if (null != response && null != response.body() && null != response.body().getResult()) {
                                if (response.body().getResult().getResult() == 0) {
                                    if (mRecordingCallback != null) {
                                        // The audited content is passed through onProgress before
                                        // onComplete, so the caller's last text is the checked
                                        // version. Completion then always reports code 0.
                                        mRecordingCallback.onProgress(recFilePath, response.body().getResult().getContent());
                                        int duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType, recFilePath);
                                        mRecordingCallback.onComplete(0, recFilePath, duration);
                                    }
                                } else {
                                    if (mRecordingCallback != null) {
                                        mRecordingCallback.onFail(-512, "The audit failed.");
                                    }
                                }
                            } else {
                                if (mRecordingCallback != null) {
                                    mRecordingCallback.onFail(-502, "The audit remote service failed.");
                                }
                            }
                            mRecognizeText = "";
                            mRecordingCallback = null;
                        }
                    });
                } else {
                    // Without auditing, completion is delivered on the main thread with the SDK's
                    // own error code. Recording state is cleared afterwards.
                    SdkContext.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecordingCallback != null) {
                                Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE onComplete recFilePath = "+recFilePath);
                                mRecordingCallback.onComplete(nErrCode, recFilePath, OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,recFilePath));
                            }
                            mRecordingCallback = null;
                            mRecognizeText = "";
                            mAudioRoomUserListManager.stopRecordRunnable();
                        }
                    });
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE) {
                final String recFilePath = intent.getStringExtra(FILE_PATH);
                IAudioPlayCallback audioPlayCallback = null;
                Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE recFilePath = "+recFilePath);

                // Completion events are matched by file path against the previous play first and
                // then the current one. This lets the callback of a play that was superseded still
                // fire. Only one earlier play is kept, so an older one gets no callback.
                if (mPrePlayCallback != null && TextUtils.equals(recFilePath, mPrePlayCallback.first)) {
                    Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE mPrePlayCallback.second = "+mPrePlayCallback.second);
                    audioPlayCallback = mPrePlayCallback.second;
                    mPrePlayCallback = null;
                } else if (mCurrentPlayCallback != null && TextUtils.equals(recFilePath, mCurrentPlayCallback.first)) {
                    Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE mCurrentPlayCallback.second = "+mCurrentPlayCallback.second);
                    audioPlayCallback = mCurrentPlayCallback.second;
                    mCurrentPlayCallback = null;
                }

                // audioPlayCallback stays null when the path matches neither stored pair, so that
                // event is only logged.
                if (nErrCode == 0) {
                    if (audioPlayCallback != null) {
                        audioPlayCallback.onComplete(recFilePath);
                    }
                } else {
                    if (audioPlayCallback != null) {
                        audioPlayCallback.onFail(nErrCode, "TMG -> play audio error.");
                    }
                }
                Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE mPrePlayCallback = "+mPrePlayCallback+", mCurrentPlayCallback = "+mCurrentPlayCallback);
                Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE filePath = "+recFilePath+"audioPlayCallback = "+audioPlayCallback);

            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING) {
                String str = intent.getStringExtra(FILE_PATH);
                String strText = intent.getStringExtra(TEXT);
                Logger.d(TAG,"data.getStringExtra(\"file_path\") = "+str);
                Logger.d(TAG,"data.getStringExtra(\"text\") = "+strText+", mRecordingCallbackMap = "+mRecordingCallback);
                // Interim recognition results keep the recording callback alive by returning
                // early. An empty path, an error, or having no callback falls through and ends the
                // recording session.
                if (!TextUtils.isEmpty(str)) {
                    if(nErrCode == 0 ) {
                        // The latest interim text is kept so the audit at completion checks what
                        // the user last saw.
                        mRecognizeText = strText;
                        if (null != mRecordingCallback) {
                            mRecordingCallback.onProgress(str, strText);
                            return;
                        }
                    } else {
                        if (mRecordingCallback != null)
                            mRecordingCallback.onFail(nErrCode, "TMG -> STREAMINGRECOGNITION error.");
                    }
                }
                mRecordingCallback = null;
                mRecognizeText = "";
                mAudioRoomUserListManager.stopRecordRunnable();
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE) {
                String filePath = intent.getStringExtra(FILE_PATH);
                Logger.d(TAG,"recFilePath = "+filePath);
                final String fileId = intent.getStringExtra(FILE_ID);
                Logger.d(TAG,"fileId = "+fileId);
                int duration = 0;
                String fileUrl = "";
                if (!TextUtils.isEmpty(filePath)) {
                    // The upload entry is removed before the result is checked, so each file path
                    // resolves its callback at most once. A later upload of the same path is then
                    // no longer rejected as in progress.
                    final IAudioUploadCallback finalPair = mUploadCallback.remove(filePath);

                    // Success needs both a zero code and a file id. A zero code without an id is
                    // reported as a failure.
                    if (nErrCode == 0 && !TextUtils.isEmpty(fileId)) {
                        if (finalPair != null) {
                            final String recFilePath = filePath;
                            SdkContext.getInstance().runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    // The suffix is the part after the last slash, so "a/b/c.ptt"
                                    // yields "c.ptt". With no slash, lastIndexOf gives -1, and -1
                                    // + 1 = 0 keeps the whole id.
                                    String urlSuffix = fileId.substring(fileId.lastIndexOf("/") + 1);
                                    int filePathDuration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,recFilePath);
                                    Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE onSuccess "
                                            + " suffix = "+urlSuffix
                                            + ", fileId = "+fileId
                                            + ", duration = "+filePathDuration);
                                    finalPair.onSuccess(urlSuffix,fileId,filePathDuration);
                                    DfgaManager.getInstance().reportUploadVoice(mRoleId,
                                            urlSuffix,
                                            fileId,
                                            filePathDuration,
                                            nErrCode,
                                            getGMEVersion());
                                }
                            });
                        }
                        // The success report is made inside the runnable, so returning here avoids
                        // reporting the same upload twice.
                        return;
                    } else if (finalPair != null) {
                        finalPair.onFail(nErrCode, "TMG -> upload complete error.");
                    }
                    duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,filePath);
                    if (!TextUtils.isEmpty(fileId)) {
                        fileUrl = fileId.substring(fileId.lastIndexOf("/")+1);
                    }
                }
                // Failed uploads, and uploads with an empty path, are reported here with whatever
                // duration and suffix could be derived.
                DfgaManager.getInstance().reportUploadVoice(mRoleId,
                        fileUrl,
                        fileId,
                        duration,
                        nErrCode,
                        getGMEVersion());
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE) {
                final String recFilePath = intent.getStringExtra(FILE_PATH);
                Logger.d(TAG,"data.getStringExtra(\"file_path\") = "+intent.getStringExtra(FILE_PATH));

                SdkContext.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        int duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,recFilePath);
                        Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE onComplete "
                                + ", nErrCode = "+nErrCode
                                +", filePath = "+recFilePath
                                + ", duration = "+duration);
                        if (null != mRecordingCallback) {
                            mRecordingCallback.onComplete(nErrCode, recFilePath, duration);
                        }
                        mRecordingCallback = null;
                        mRecognizeText = "";
                        mAudioRoomUserListManager.stopRecordRunnable();
                    }
                });
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE) {
                String filePath = intent.getStringExtra(FILE_PATH);
                String fileId = intent.getStringExtra(FILE_ID);
                Logger.d(TAG,"data.getStringExtra(\"file_path\") = "+filePath);
                Logger.d(TAG,"data.getStringExtra(\"file_id\") = "+fileId);
                int duration = 0;
                if (!TextUtils.isEmpty(filePath)) {
                    // The download entry is removed whatever the result, so each path completes
                    // its callback once.
                    Pair<String, IAudioDownloadCallback> pair = mDownloadCallback.remove(filePath);
                    if (nErrCode == 0) {
                        String auditResult = intent.getStringExtra(AUDIT_RESULT);
                        Logger.e(TAG,"auditResult = "+auditResult);
                        // An empty audit result means the file was not flagged and is delivered
                        // directly.
                        if (TextUtils.isEmpty(auditResult)) {
                            // 正常情况
                            if (pair != null && pair.second != null) {
                                final String recFilePath = filePath;

                                SdkContext.getInstance().runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A successful download is cached under its file id, which
                                        // maps the id to the local path.
                                        MediaFileCache.getInstance().writeValue(fileId, recFilePath);
                                        int duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,recFilePath);
                                        Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE onSuccess "
                                                + ", urlSuffix = "+pair.first
                                                + ", filePath = "+recFilePath
                                                + ", duration = "+duration);
                                        pair.second.onSuccess(pair.first, recFilePath, duration);
                                        DfgaManager.getInstance().reportDownloadVoice(mRoleId,
                                                pair.first,
                                                fileId,
                                                duration,
                                                nErrCode,
                                                getGMEVersion());
                                    }
                                });
                                return;
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(auditResult);
                                String label = jsonObject.optString(LABEL);
                                int auditRes = jsonObject.optInt(AUDIT_RES);
                                // Delivery is blocked with -510 only when the audit result is 1
                                // and the label is something other than "normal". Any other audit
                                // content is treated as a pass.
                                if (auditRes == 1 && !TextUtils.isEmpty(LABEL) && !TextUtils.equals(NORMAL, label)) {
                                    if (pair != null && pair.second != null) {
                                        pair.second.onFail(-510, "Audit failure. label = " + label);
                                    }
                                } else {
                                    if (pair != null && pair.second != null) {
                                        final String recFilePath = filePath;
                                        SdkContext.getInstance().runOnMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                MediaFileCache.getInstance().writeValue(fileId, recFilePath);
                                                int duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,recFilePath);
                                                Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE onSuccess "
                                                        + ", urlSuffix = "+pair.first
                                                        + ", filePath = "+recFilePath
                                                        + ", duration = "+duration);
                                                pair.second.onSuccess(pair.first, recFilePath, duration);
                                                DfgaManager.getInstance().reportDownloadVoice(mRoleId,
                                                        pair.first,
                                                        fileId,
                                                        duration,
                                                        nErrCode,
                                                        getGMEVersion());
                                            }
                                        });

                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                if (pair != null && pair.second != null) {
                                    pair.second.onFail(-510, "msg = " + e.getMessage());
                                }
                            }
                        }
                    } else {
                        if (pair != null && pair.second != null) {
                            pair.second.onFail(nErrCode, "TMG -> download complete error.");
                        }
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        duration = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,filePath);
                    }
                    // Only downloads with a known pending entry are reported, because the suffix
                    // comes from that entry.
                    if (pair != null) {
                        DfgaManager.getInstance().reportDownloadVoice(mRoleId,
                                pair.first,
                                fileId,
                                duration,
                                nErrCode,
                                getGMEVersion());
                    }
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE) {
                String fileId = intent.getStringExtra(FILE_ID);
                String text = intent.getStringExtra(TEXT);
                Logger.e(TAG,"data.getStringExtra(\"file_id\") = "+fileId);
                Logger.e(TAG,"data.getStringExtra(\"text\") = "+text);
                if (!TextUtils.isEmpty(fileId)) {
                    // Recognition callbacks are keyed by file id and removed on the first result,
                    // so duplicate events find nothing.
                    IAudioRecognizeCallback callback = mUploadRecognizeCallback.remove(fileId);
                    if (nErrCode == 0) {
                        String auditResult = intent.getStringExtra(AUDIT_RESULT);
                        Logger.d(TAG,"auditResult = "+auditResult);
                        if (TextUtils.isEmpty(auditResult)) {
                            // 正常情况
                            if (callback != null) {
                                callback.onSuccess(fileId,text);
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(auditResult);
                                String label = jsonObject.optString(LABEL);
                                int auditRes = jsonObject.optInt(AUDIT_RES);
                                if (auditRes == 1 && !TextUtils.isEmpty(LABEL) && !TextUtils.equals(NORMAL, label)) {
                                    if (callback != null) {
                                        callback.onFail(-510, "Audit failure. label = " + label);
                                    }
                                } else {
                                    Logger.d(TAG,"ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE onSuccess "
                                            + ", fileId = "+fileId);
                                    if (callback != null) {
                                        callback.onSuccess(fileId,text);
                                    }
                                }
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onFail(-510, "msg = " + e.getMessage());
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(nErrCode, "TMG -> speech to text complete error.");
                        }
                    }
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE) {
                // Only event ids 1, 2, 5 and 6 are handled; other ids are ignored. The same id is
                // forwarded to onRoomMemberChange so callers can tell entry, exit and audio start
                // or stop apart.
                int event_id = intent.getIntExtra("event_id", 0);
                if (1 == event_id) {
                    String[] userIdList = intent.getStringArrayExtra("user_list");    /* 进入房间的用户列表 */
                    if (userIdList != null && userIdList.length > 0) {
                        for (int i=0;i<userIdList.length;i++) {
                            String userID = userIdList[i];
                            Logger.e(TAG,"ITMG_EVENT_ID_USER_ENTER userID = "+userID + ", i = "+i);
                            if (mRoomStatusCallback != null) {
                                mRoomStatusCallback.onRoomMemberChange(1, userID);
                            }
                        }
                    }

                } else if (2 == event_id) {
                    String[] userIdList = intent.getStringArrayExtra("user_list");    /* 退出房间的用户列表 */
                    if (userIdList != null && userIdList.length > 0) {
                        for (int i=0;i<userIdList.length;i++) {
                            String userID = userIdList[i];
                            Logger.e(TAG,"ITMG_EVENT_ID_USER_EXIT userID = "+userID + ", i = "+i);
                            if (mRoomStatusCallback != null) {
                                mRoomStatusCallback.onRoomMemberChange(2, userID);
                            }
                        }
                    }
                } else if (5 == event_id) {
                    String[] userIdList = intent.getStringArrayExtra("user_list");            /* 有语音数据的用户列表 */
                    if (userIdList != null && userIdList.length > 0) {
                        for (int i=0;i<userIdList.length;i++) {
                            String userID = userIdList[i];
                            Logger.e(TAG,"ITMG_EVENT_ID_USER_HAS_AUDIO userID = "+userID + ", i = "+i);
                            // Speaker tracking is updated even when no room callback is set, so
                            // the user list stays accurate on its own.
                            mAudioRoomUserListManager.addSpeakerInRoom(userID);
                            if (mRoomStatusCallback != null) {
                                mRoomStatusCallback.onRoomMemberChange(5, userID);
                            }
                        }
                    }
                } else if (6 == event_id) {
                    String[] userIdList = intent.getStringArrayExtra("user_list");    /* 无语音数据的用户列表 */
                    if (userIdList != null && userIdList.length > 0) {
                        for (int i=0;i<userIdList.length;i++) {
                            String userID = userIdList[i];
                            Logger.e(TAG,"ITMG_EVENT_ID_USER_NO_AUDIO userID = "+userID + ", i = "+i);
                            mAudioRoomUserListManager.removeSpeakerInRoom(userID);
                            if (mRoomStatusCallback != null) {
                                mRoomStatusCallback.onRoomMemberChange(6, userID);
                            }
                        }
                    }
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE) {
                strMsg = "ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE nErrCode = "+nErrCode+
                        ", nNewRoomType = "+intent.getIntExtra("new_room_type",0)+
                        ", nSubEventType = "+intent.getIntExtra("sub_event_type",0);
                Logger.e(TAG,strMsg);
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_NUMBER_OF_USERS_UPDATE) {
                int all_user = intent.getIntExtra("AllUser",0);
                int acc_user = intent.getIntExtra("AccUser",0);
                int proxy_user = intent.getIntExtra("ProxyUser",0);
                Logger.e(TAG,"data.getIntExtra(\"AllUser\") = "+all_user);
                Logger.e(TAG,"data.getIntExtra(\"AccUser\") = "+acc_user);
                Logger.e(TAG,"data.getIntExtra(\"ProxyUser\") = "+proxy_user);
                if (mRoomStatusCallback != null) {
                    mRoomStatusCallback.onMemberCountChange(all_user, acc_user, proxy_user);
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_NUMBER_OF_AUDIOSTREAMS_UPDATE) {
                int audio_stream_number = intent.getIntExtra("AudioStreams",0);
                Logger.e(TAG,"data.getIntExtra(\"AudioStreams\") = "+audio_stream_number);
                if (mRoomStatusCallback != null) {
                    mRoomStatusCallback.onAudioStreamsChange(audio_stream_number);
                }
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM) {
                if (nErrCode == 0) {
                    // The sentinel restores the volumes saved under the current role rather than
                    // setting a literal level, so each role gets back its own mic and speaker
                    // settings on entering a room.
                    setMicVolume(CONSTANT_SPECIAL_VOLUME);
                    setSpeakerVolume(CONSTANT_SPECIAL_VOLUME);

                    SdkContext.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            OneVoiceSDK.getInstance().enableAudioRecv(mPlatformType,true);
                        }
                    });
                    if (mRoomStatusCallback != null) {
                        mRoomStatusCallback.onEnterRoom();
                    }

                    strMsg = "ITMG_MAIN_EVENT_TYPE_ENTER_ROOM";
                } else {
                    if (mRoomStatusCallback != null) {
                        mRoomStatusCallback.onFail(nErrCode, "TMG -> enter room fail. strMsg = "+strMsg);
                    }
                    Logger.e(TAG,"nErrCode = "+nErrCode);
                    strMsg = "strMsg = "+strMsg;
                }
                Logger.e(TAG,strMsg);
                DfgaManager.getInstance().reportEnterVoiceRoom(mRoomId,
                        1,
                        1,
                        nErrCode,
                        getGMEVersion());
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM ) {
                if (nErrCode == 0) {
                    if (mAudioRoomExitCallback != null) {
                        mAudioRoomExitCallback.onExitRoom();
                    }
                    strMsg = "ITMG_MAIN_EVENT_TYPE_EXIT_ROOM";
                } else {
                    if (mAudioRoomExitCallback != null) {
                        mAudioRoomExitCallback.onFail(nErrCode, "TMG -> enter room fail. strMsg = "+strMsg);
                    }
                    Logger.e(TAG,"nErrCode = "+nErrCode);
                    strMsg = "strMsg = "+strMsg;
                }
                Logger.e(TAG,strMsg);
                // Leaving a room clears both room callbacks whether or not the exit succeeded, so
                // later room events reach no caller until the next entry.
                mAudioRoomUserListManager.exitRoom();
                mAudioRoomExitCallback = null;
                mRoomStatusCallback = null;
                DfgaManager.getInstance().reportQuitVoiceRoom(mRoomId,
                        1,
                        1,
                        nErrCode,
                        getGMEVersion());
            } else if (itmg_main_event_type == ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT) {
                if (mRoomStatusCallback != null) {
                    mRoomStatusCallback.onDisconnectRoom(nErrCode, "room disconnect. strMsg = "+strMsg);
                    // The status callback is dropped after a disconnect, so only the first
                    // disconnect is delivered.
                    mRoomStatusCallback = null;
                }
                Logger.e(TAG,"ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT");
                Logger.e(TAG, "nErrCode = " + nErrCode);
                Logger.e(TAG, "strMsg = " + strMsg);
            }
        }
    };

    private Pair<String, IAudioPlayCallback> mCurrentPlayCallback = null;
    private Pair<String, IAudioPlayCallback> mPrePlayCallback = null;
    IAudioRecordCallback mRecordingCallback = null;
    private IAudioRoomCallback mRoomStatusCallback = null;
    private IAudioRoomExitCallback mAudioRoomExitCallback = null;

    // 对应关系为上传的本地文件path，对应上传的回调
    private HashMap<String, IAudioUploadCallback> mUploadCallback = new HashMap<>();
    // 对应关系为上传的结果文件path(上传的id，返回的信息），对应上传的回调
    HashMap<String, IAudioRecognizeCallback> mUploadRecognizeCallback = new HashMap<>();
    // 对应关系为下载的本地文件path，对应线上url后缀和下载的回调
    HashMap<String, Pair<String, IAudioDownloadCallback>> mDownloadCallback = new HashMap<>();
    private AudioRoomUserListManager mAudioRoomUserListManager = new AudioRoomUserListManager();
    String mRoomId = "";
    String mRoleId = "";
    private String mUserId = "";
    private String mServerId = "";
    private int sdkType = 0;
    private int type = 0;
    private String mRecognizeText = "";
    String authBuffer = "";
    private String secretId = "";
    private long expireTime = 0;

    final int getEnableSpeaker(){
        return OneVoiceSDK.getInstance().getEnableSpeakerWithPlatform(mPlatformType);
    }
    private boolean getEnableMic(){
        return OneVoiceSDK.getInstance().getEnableMicWithPlatform(mPlatformType);
    }

    final String getGMEVersion() {
        return OneVoiceSDK.getInstance().sdkVersionPlatform(mPlatformType);
    }

    /**
     * This maps the numeric type from setPlatformInit to an SDK platform. Unlisted values fall
     * back to WMRTCDefault.
     */
    private PlatformType getPlatformType(int type) {
        PlatformType platformType = PlatformType.WMRTCDefault;
        switch (type) {
            case 1:
                platformType = PlatformType.WMRTCGME;
                break;
            case 2:
                platformType = PlatformType.WMRTCTRTC;
                break;
            case 5:
                platformType = PlatformType.WMRTCNE;
                break;
            case 6:
                platformType = PlatformType.WMRTCYoumi;
                break;
            case 7:
                platformType = PlatformType.WMRTCGVoice;
                break;
            case 8:
                platformType = PlatformType.WMRTCIFlyMSC;
                break;
            case -1:
                platformType = PlatformType.WMRTCUnKnown;
                break;
            case 3:
                platformType = PlatformType.WMRTCAgora;
                break;
            case 4:
                platformType = PlatformType.WMRTCAli;
                break;
            default:
                platformType = PlatformType.WMRTCDefault;
                break;
        }
        return platformType;
    }

    private void init(final IAudioRoomInitCallback callback) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"init. secretId = "+secretId+", roleId = "+mRoleId);
                PlatformType platformType = getPlatformType(type);
                WMRTCErrorCode code = OneVoiceSDK.getInstance().setPlatform(SdkContext.getInstance().getAppContext(),
                        platformType,
                        String.valueOf(secretId),
                        "wm",
                        mRoleId,
                        DebugManager.getInstance().isDebugAllowed(SdkContext.getInstance().getAppContext()),
                        dispatcherBase);
                if (WMRTCErrorCode.Success == code) {
                    Logger.d(TAG,"WMRTCErrorCode.Success");
                    // mPlatformType changes only on success, so SDK calls keep using the previous
                    // platform after a failed init.
                    mIsInit = true;
                    mPlatformType = platformType;
                    Logger.d(TAG,"setPlatformInit onSuccess ");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Logger.d(TAG,"setPlatformInit onFailed code = "+code);
                    mIsInit = false;
                    // A failed platform setup clears every pending callback, so no stale caller
                    // receives events from a later successful init.
                    unregisterAudioSubDispatcher();
                    if (callback != null) {
                        callback.onFail(code.getErrorType(), "voice sdk init error.");
                    }
                }
            }
        });
    }

    /**
     * 初始化语音SDK
     * @param roleId 角色id
     * @param userId 用户id
     * @param serverId 服务器id
     * @param type 语音平台类型
     * @param sdkType sdk类型
     * @param callback 回调
     */
    public void setPlatformInit(String roleId, String userId, String serverId, int type, int sdkType, final IAudioRoomInitCallback callback) {
        Logger.d(TAG,"setPlatformInit roleId = "+roleId+", userId = "+userId+", serverId = "+serverId+", type = "+type);
        // The identity fields are stored before checkGMEConfig, which reads them. mRoomId is reset
        // so the config request does not carry a room from an earlier session.
        this.mRoleId = roleId;
        this.mUserId = userId;
        this.mServerId = serverId;
        mRoomId = "";
        this.sdkType = sdkType;
        this.type = type;
        checkGMEConfig(true, new IGMEInitCallback() {

            @Override
            public void onSuccess() {
                Logger.d(TAG,"checkGMEConfig onSuccess secretId = "+secretId+", mRoleId = "+mRoleId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A config failure marks the manager as not initialised and drops all pending
                // callbacks.
                mIsInit = false;
                unregisterAudioSubDispatcher();
                if (callback != null) {
                    callback.onFail(errorCode, "gme config request error. msg = "+msg);
                }
            }
        });
    }

    final void checkGMEConfig(boolean isEnterRoom, final IGMEInitCallback callback) {
        Logger.d(TAG,"checkGMEConfig request = "+isEnterRoom);
        // mIsInit is volatile and can change on the handler thread, so it is read once here to
        // keep the role, server and user checks and the forced fetch consistent.
        boolean isInit = mIsInit;
        if (!isInit) {
            // 还没初始化的情况，必须拿到角色id、服务器id、用户id
            if (TextUtils.isEmpty(mRoleId)
                    || TextUtils.isEmpty(mServerId)
                    || TextUtils.isEmpty(mUserId)
            ) {
                if (callback != null) {
                    callback.onFail(-500,"Not init. params error. roleId = "+mRoleId+", serverId = "+mServerId+", userId = "+mUserId);
                }
                return;
            }
            // Before init, the fetch is forced whatever the caller asked for, because init() needs
            // the secretId that only this request supplies.
            isEnterRoom = true;
        }

        long currentTime = (System.currentTimeMillis()/1000);
        Logger.d(TAG,"checkGMEConfig expireTime = "+expireTime+", currentTime = "+currentTime);
        // The config is expired when expireTime is at or below the current second. expireTime
        // starts at 0, so the first call always counts as expired and fetches.
        boolean isExpireTime = (expireTime > currentTime) ? false : true;
        // The request is skipped only when the caller does not need a room-bound refresh and the
        // config has not expired. Entering a room always refetches so the request carries the
        // current mRoomId.
        if (!isEnterRoom && !isExpireTime) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        Logger.d(TAG,"checkGMEConfig roomId = "+mRoomId+", sdkType = "+sdkType);
        Logger.d(TAG,"checkGMEConfig roleId = "+mRoleId+", serverId = "+mServerId+", userId = "+mUserId);
        AudioApiClient.getGmeConfig(mRoleId,mServerId,mUserId,mRoomId,sdkType).enqueue(new Callback<BaseHttpResponse<GMEAudioConfig>>() {

            @Override
            public void onFailure(Call<BaseHttpResponse<GMEAudioConfig>> call, Throwable t) {
                if (callback != null) {
                    callback.onFail(-503, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<BaseHttpResponse<GMEAudioConfig>> call, Response<BaseHttpResponse<GMEAudioConfig>> response) {
                Logger.d(TAG,"checkGMEConfig onResponse result = "+response+", thread = "+Thread.currentThread());
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 0 && response.body().getResult() != null) {
                        GMEAudioConfig config = response.body().getResult();
                        // The role id, auth buffer and secret id must all be non-empty. Without
                        // them the SDK cannot be set up and no room key can be applied, so nothing
                        // is stored and the call fails with -503.
                        if (TextUtils.isEmpty(mRoleId)
                                || TextUtils.isEmpty(config.getAuthBuffer())
                                || TextUtils.isEmpty(config.getSecretId())) {
                            if (callback != null) {
                                callback.onFail(-503,"config.getOpenId() = "+mRoleId+
                                        ", config.getSecretId() = "+config.getSecretId()+
                                        ", config.getAuthBuffer() = "+config.getAuthBuffer());
                            }
                            return;
                        }
                        // These fields are written only after validation, so a bad response leaves
                        // the previous credentials and expiry in place.
                        secretId = config.getSecretId();
                        authBuffer = config.getAuthBuffer();
                        // The server's expiry and current time are both in seconds, so their
                        // difference is the remaining lifetime, measured on the device clock; this
                        // keeps server clock skew out of the check. For example, expired 1000,
                        // server current 400 and local 5000 give 5600, so the config counts as
                        // fresh for 600 more local seconds.
                        expireTime = config.getExpiredTime()-config.getCurrentTime()+(System.currentTimeMillis()/1000);
                        mIsSpamUrl = config.getIsSpam();
                        mIsSpamMessage = config.getIsSpamVoice();

                        Logger.d(TAG,"checkGMEConfig expireTime = "+expireTime);

                        mAudioRoomUserListManager.setRate(config.getVoice());

                        if (!TextUtils.isEmpty(config.getHost())) {
                            // The download host changes only when the server sends a non-empty
                            // value; otherwise the last known host stays.
                            voiceFileHost = config.getHost();
                        }

                        // The platform is initialised once. Later refreshes only update
                        // credentials and report success.
                        if (!mIsInit) {
                            init(new IAudioRoomInitCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    if (callback != null) {
                                        callback.onFail(errorCode, msg);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(response.body().getCode(), "checkGMEConfig onFail. message = "
                                    + response.body().getMessage() + ", result = " + response.body().getResult());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(-503,"config request result is empty.");
                    }

                }
            }
        });
    }

    /**
     * Every pending caller is dropped without being notified. The exit callback is not part of
     * this reset.
     */
    private void unregisterAudioSubDispatcher() {
        Logger.d(TAG,"unregisterAudioSubDispatcher");
        mDownloadCallback.clear();
        mCurrentPlayCallback = null;
        mPrePlayCallback = null;
        mRecordingCallback = null;
        mRoomStatusCallback = null;
        mUploadCallback.clear();
        mUploadRecognizeCallback.clear();
        mRecognizeText = "";
    }

    private void switchAudioRoomStatus(final String roomId, final int roomType) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"switchAudioRoomStatus roomId = "+ roomId +", roomType = "+ roomType);
                GMERoomInfo roomInfo = new GMERoomInfo(roomId, roomType);
                OneVoiceSDK.getInstance().applyMessageKeyPlatform(mPlatformType,roomInfo,Base64.decode(authBuffer, Base64.DEFAULT));
            }
        });
    }

    private void downloadAudioFile(String urlSuffix, String url, String cachePath, IAudioDownloadCallback callback) {
        SdkContext.getInstance().getHandler().post(new DownloadAudioTask(this, urlSuffix, url, cachePath, callback));
    }


    public PTT getPTT(){
        return PTT.getInstance();
    }

    final void askBlueConnectPermissionWhenStartRecording(Activity activity, List<String> per, List<String> accept, List<String> denied, IAudioRecordCallback callback, boolean convertText, String filePath) {
        Logger.d(TAG, "onPermissionResult");
        // A non-empty granted list counts as permission. The other lists are not consulted.
        if (per.size() > 0) {
            // 集体授权通过
            Logger.d(TAG, "onPermissionResult-doStartRecording");
            doStartRecording(callback, convertText, filePath);
        } else {
            if (callback != null) {
                callback.onFail(-504, "permission denied.");
            }
        }
    }

    private void doStartRecording(IAudioRecordCallback callback, boolean convertText, String filePath) {
        Logger.d(TAG,"startRecording");
        if (convertText) {
            // Streaming recognition needs the translation key. If applying it fails, recording
            // does not start and the call fails with -501.
            if (OneVoiceSDK.getInstance().applyTranslationKeyPlatform(mPlatformType,Base64.decode(authBuffer, Base64.DEFAULT)) != WMRTCErrorCode.Success) {
                if (callback != null) {
                    callback.onFail(-501, "applyTranslationKeyPlatform failed. authBuffer = "+authBuffer);
                }
                return;
            }
        }
        Logger.d(TAG,"onPermissionResult isTranslate = "+convertText);
        getPTT().setRecordVolumeMethod(81406837);
        WMRTCErrorCode errorCode = WMRTCErrorCode.Success;
        if (convertText) {
            errorCode = OneVoiceSDK.getInstance().startRecordingWithStreamingRecognition(mPlatformType,filePath, LanguageType.CHINESE_SIMPLE, LanguageType.CHINESE_SIMPLE);
        } else {
            errorCode = OneVoiceSDK.getInstance().startRecording(mPlatformType,filePath);
        }

        // The callback is kept only when recording started and a path was given, so an empty path
        // is reported as a start failure even if the SDK accepted it.
        if (WMRTCErrorCode.Success == errorCode && !TextUtils.isEmpty(filePath)) {
            mRecordingCallback = callback;
        } else {
            if (callback != null) {
                if (convertText) {
                    callback.onFail(-502, "startRecordingWithStreamingRecognition failed.");
                } else {
                    callback.onFail(-502, "startRecording failed.");
                }
            }
        }
        // This passes the field, not the argument, so after a failed start the runnable gets
        // whatever callback was already active, possibly null.
        mAudioRoomUserListManager.startRecordRunnable(mRecordingCallback);
    }

    final void askBlueConnectPermissionWhenSetMic(Activity activity, List<String> per, IAudioMicCallback callback) {
        if (per.size() > 0) {
            // 集体授权通过，开麦
            Logger.d(TAG, "onPermissionResult-doStartRecording");
            doSetMic(callback);
        } else {
            if (callback != null) {
                callback.onFail(-504, "has no permissions.");
            }
            DfgaManager.getInstance().reportOpenMicrophone(mRoomId,
                    1,
                    1,
                    getEnableSpeaker(),
                    0,
                    getSpeakerVolume(),
                    getMicVolume(),
                    -504,
                    getGMEVersion());
        }
    }

    private void doSetMic(IAudioMicCallback callback) {
        int code = OneVoiceSDK.getInstance().setupEnableMic(mPlatformType, true);
        // Success is judged by the mic's actual state afterwards, not by the returned code. The
        // code is still reported.
        if (OneVoiceSDK.getInstance().getEnableMicWithPlatform(mPlatformType)) {
            if (callback != null) {
                callback.onSuccess();
            }
            DfgaManager.getInstance().reportOpenMicrophone(mRoomId,
                    1,
                    1,
                    getEnableSpeaker(),
                    1,
                    getSpeakerVolume(),
                    getMicVolume(),
                    code,
                    getGMEVersion());
        } else {
            Logger.d(TAG, "onPermissionResult getEnableMicWithPlatform false");
            if (callback != null) {
                callback.onFail(-502, "doSetMic EnableMic fail.");
            }
            DfgaManager.getInstance().reportOpenMicrophone(mRoomId,
                    1,
                    1,
                    getEnableSpeaker(),
                    0,
                    getSpeakerVolume(),
                    getMicVolume(),
                    code,
                    getGMEVersion());
        }
    }

    /**
     * 麦克风是否启用
     * @return
     */
    public boolean getMicEnable() {
        Logger.d(TAG,"getMicEnable");
        if (!mIsInit) {
            return false;
        }
        return getEnableMic();
    }

    /**
     * 设置麦克风是否开启
     * @param activity 当前页面
     * @param enable 是否开启
     * @param callback 回调
     */
    public void setMicEnable(Activity activity, boolean enable, IAudioMicCallback callback) {
        if (!mIsInit) {
            if (callback != null) {
                callback.onFail(-500, "Not init.");
            }
            return;
        }
        SdkContext.getInstance().getHandler().post(new SetMicEnableTask(this, enable, activity, callback));
    }

    /**
     * 设置麦克风音量，范围：0-200，100为原声
     * @param volume 对应value值
     */
    public void setMicVolume(final int volume) {
        Logger.d(TAG,"setMicVolume.volume=" + volume);
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                String micVolumeKey = getMicVolumeKeyParam();
                Logger.d(TAG,"setMicVolume.volume=" + volume+",key="+micVolumeKey);
                int magicVolume = volume;
                // The sentinel is never clamped or stored; it only triggers a read of the cached
                // value, which defaults to 100.
                if (magicVolume == CONSTANT_SPECIAL_VOLUME) {
                    // 切换用户从缓存中取
                    magicVolume = SpCache.getInstance(SdkContext.getInstance().getAppContext()).getInt(micVolumeKey,100);
                } else {
                    // 取的实际值不能超出边界
                    if (magicVolume > 200) {
                        magicVolume = 200;
                    }
                    if (magicVolume < 0) {
                        magicVolume = 0;
                    }
                    // The value is cached even before init, so it is applied later through the
                    // sentinel path on room entry.
                    SpCache.getInstance(SdkContext.getInstance().getAppContext()).putInt(micVolumeKey,magicVolume);
                }
                // The SDK is touched only after init; before that, only the cache changes.
                if (mIsInit) {
                    OneVoiceSDK.getInstance().setMicVolume(mPlatformType,magicVolume);
                }
            }
        });
    }

    /**
     * 获取麦克风音量，范围：0-200，100为原声
     * @return 麦克风音量
     */
    public int getMicVolume() {
        Logger.d(TAG,"getMicVolume");
        String micVolumeKey = getMicVolumeKeyParam();
        int magicVolume = SpCache.getInstance(SdkContext.getInstance().getAppContext()).getInt(micVolumeKey,100);
        Logger.d(TAG,"getSpeakerVolume.volume=" + magicVolume + ",key=" +micVolumeKey);
        return magicVolume;
    }

    /**
     * 设置扬声器是否开启。Enable true 为开启/false为关闭
     * @param enable 是否开启
     */
    public void setLoudspeakerEnable(final boolean enable) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"setLoudspeakerEnable enable = "+enable);
                if (mIsInit) {
                    int code = OneVoiceSDK.getInstance().enableAudioPlayDevice(mPlatformType,enable);
                    if (enable) {
                        DfgaManager.getInstance().reportOpenSpeaker(mRoomId,
                                1,
                                1,
                                code == 0 ? 1 : 0,
                                getEnableMic() ? 1 : 0,
                                getSpeakerVolume(),
                                getMicVolume(),
                                0,
                                getGMEVersion());
                    } else {
                        DfgaManager.getInstance().reportCloseSpeaker(mRoomId,
                                1,
                                1,
                                code == 0 ? 1 : 0,
                                getEnableMic() ? 1 : 0,
                                getSpeakerVolume(),
                                getMicVolume(),
                                code,
                                getGMEVersion());
                    }
                }
            }
        });
    }

    /**
     * 扬声器是否启用
     * @return true 为开启/false为关闭
     */
    public boolean getLoudspeakerEnable() {
        Logger.d(TAG,"getLoudspeakerEnable");
        if (!mIsInit) {
            return false;
        }
        // The SDK reports the speaker state as an int; only 1 counts as enabled.
        return getEnableSpeaker() == 1 ? true:false;
    }

    /**
     * 设置扬声器音量，范围：0-200，100为原声
     * @param volume 音量
     */
    public void setSpeakerVolume(final int volume) {
        Logger.d(TAG,"setSpeakerVolume.volume=" + volume);

        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                String speakerVolumeKey = getSpeakerVolumeKeyParam();
                Logger.d(TAG,"setSpeakerVolume.volume=" + volume+",key="+speakerVolumeKey);
                int magicVolume = volume;
                if (magicVolume == CONSTANT_SPECIAL_VOLUME) {
                    // 切换用户从缓存中取
                    magicVolume = SpCache.getInstance(SdkContext.getInstance().getAppContext()).getInt(speakerVolumeKey,100);
                } else {
                    // 取的实际值不能超出边界
                    if (magicVolume > 200) {
                        magicVolume = 200;
                    }
                    if (magicVolume < 0) {
                        magicVolume = 0;
                    }
                    SpCache.getInstance(SdkContext.getInstance().getAppContext()).putInt(speakerVolumeKey,magicVolume);
                }
                if (mIsInit) {
                    OneVoiceSDK.getInstance().setSpeakerVolume(mPlatformType, magicVolume);
                }
            }
        });
    }

    int getRecvStreamLevel(String userId) {
        return OneVoiceSDK.getInstance().getRecvStreamLevel(mPlatformType,userId);
    }

    String getRoomId() {
        return mRoomId;
    }

    /**
     * 获取扬声器音量，范围：0-200，100为原声
     * @return 扬声器音量
     */
    public int getSpeakerVolume() {
        Logger.d(TAG,"getSpeakerVolume");
        String speakerVolumeKey = getSpeakerVolumeKeyParam();
        int magicVolume = SpCache.getInstance(SdkContext.getInstance().getAppContext()).getInt(speakerVolumeKey,100);
        Logger.d(TAG,"getSpeakerVolume.volume=" + magicVolume + ",key=" +speakerVolumeKey);
        return magicVolume;
    }

    /**
     * 获取本地录音设备输入音量
     * @return 本地录音设备输入音量
     */
    public int getRecordingMicVolume() {
        Logger.d(TAG,"getRecordingMicVolume");
        return OneVoiceSDK.getInstance().getMicLevel(mPlatformType);
    }

    /**
     * 查询用户是否在语音房间
     * @return
     */
    public boolean isRoomEntered() {
        Logger.d(TAG,"isRoomEntered");
        return OneVoiceSDK.getInstance().isRoomEntered(mPlatformType);
    }

    /**
     * 进入语音房间
     * @param roomId 房间id
     * @param roomType 房间类型
     * @param callback 回调，房间状态改变时通知
     */
    public void enterAudioRoom(final String roomId, final int roomType, final IAudioRoomCallback callback) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"enterAudioRoom roomId = " + roomId+ ", roomType = "+roomType);
                // The room id is set before the config fetch so the request is bound to this room.
                mRoomId = roomId;

                checkGMEConfig(true, new IGMEInitCallback() {

                    @Override
                    public void onSuccess() {
                        // Joining does not depend on the result of this key call; only an empty
                        // auth buffer stops it.
                        OneVoiceSDK.getInstance().applyTranslationKeyPlatform(mPlatformType,Base64.decode(authBuffer, Base64.DEFAULT));
                        Logger.d(TAG,"enterAudioRoom applyTranslationKeyPlatform");

                        if (!TextUtils.isEmpty(authBuffer)) {
                            GMERoomInfo roomInfo = new GMERoomInfo(roomId, roomType);
                            // The status callback is set before joining so the enter-room event
                            // can reach it.
                            mRoomStatusCallback = callback;
                            Logger.d(TAG,"checkGMEConfig onSuccess");
                            Logger.e(TAG,"OneVoiceSDK.getInstance().joinRoomPlatform(PlatformType.WMRTCGME, roomInfo, null) = " + OneVoiceSDK.getInstance().joinRoomPlatform(mPlatformType, roomInfo, null,Base64.decode(authBuffer, Base64.DEFAULT)));
                        } else {
                            if (callback != null) {
                                callback.onFail(-502, "authBuffer is null. ");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (callback != null) {
                            callback.onFail(errorCode, "onFail msg = "+msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 退出房间
     */
    public void exitAudioRoom(final IAudioRoomExitCallback callback) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"exitAudioRoom");
                // The exit callback is stored before leaving, because the exit event delivers to
                // this field.
                mAudioRoomExitCallback = callback;
                OneVoiceSDK.getInstance().leaveRoomPlatform(mPlatformType,null);
            }
        });
    }

    /**
     * 开始录音
     * @param activity 当前页面
     * @param convertText 是否同时进行语音转文字
     * @param callback 回调
     */
    public void startRecording(Activity activity, boolean convertText, IAudioRecordCallback callback) {
        SdkContext.getInstance().getHandler().post(new StartRecordingTask(this, convertText, callback, activity));
    }

    /**
     * 停止录音
     * @param isCancel 为true时撤销录音
     */
    public void stopRecording(final boolean isCancel) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"stopRecording cancel = "+isCancel);
                // Cancelling notifies the recording caller at once with -502. A normal stop leaves
                // completion to the SDK's record-complete event.
                if (isCancel) {
                    OneVoiceSDK.getInstance().cancelRecording(mPlatformType);
                    if (mRecordingCallback != null) {
                        mRecordingCallback.onFail(-502, "cancel");
                        mRecordingCallback = null;
                        mAudioRoomUserListManager.stopRecordRunnable();
                    }
                    mRecognizeText = "";
                } else {
                    OneVoiceSDK.getInstance().stopRecordingPlatform(mPlatformType);
                }
            }
        });
    }

    /**
     * 上传录音文件至云端
     * @param filePath
     * @param callback
     */
    public void uploadAudioFile(final String filePath, final IAudioUploadCallback callback) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"uploadAudioFile , filePath = "+filePath);
                checkGMEConfig(false, new IGMEInitCallback(){

                    @Override
                    public void onSuccess() {
                        OneVoiceSDK.getInstance().applyTranslationKeyPlatform(mPlatformType,Base64.decode(authBuffer, Base64.DEFAULT));
                        Logger.d(TAG,"uploadRecordedFilePlatform applyTranslationKeyPlatform");
                        // An upload already pending for the same path is rejected with -508. The
                        // callback is registered only after the SDK accepts the upload, so
                        // rejected uploads leave no entry.
                        if (null != mUploadCallback && mUploadCallback.size() > 0 && mUploadCallback.get(filePath) != null) {
                            if (callback != null) {
                                callback.onFail(-508, "filePath is uploading.");
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(filePath)) {
                            if (callback != null) {
                                callback.onFail(-501, "filePath is empty.");
                            }
                            return;
                        }

                        if (WMRTCErrorCode.Success == OneVoiceSDK.getInstance().uploadRecordedFilePlatform(mPlatformType,filePath, -1)) {
                            mUploadCallback.put(filePath, callback);
                        } else {
                            if (callback != null) {
                                callback.onFail(-502, "uploadRecordedFilePlatform failed.");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        Logger.d(TAG,"onFail code = "+errorCode+", msg = "+msg);

                        if (callback != null) {
                            callback.onFail(errorCode, "uploadAudioFile onFail msg = "+msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 接口：对录音文件进行语音转文字
     * @param filePath  录音文件
     * @param callback  回调
     */
    public void recognizeAudioUrl(String filePath, IAudioRecognizeCallback callback) {
        SdkContext.getInstance().getHandler().post(new RecognizeAudioTask(this, filePath, callback));
    }

    /**
     * 查询房间人数
     * @param roomId 房间id
     * @param callback 回调获取查询结果
     */
    public void getUserNumberInChatRoom(final String roomId, final IAudioRoomUserCountCallback callback) {
        Logger.d(TAG,"getUserNumberInChatRoom roomId = "+roomId);
        // An empty room id fails at once with -501 and sends no request.
        if (!TextUtils.isEmpty(roomId)) {
            SdkContext.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    AudioApiClient.getRoomInfo(roomId).enqueue(new Callback<BaseHttpResponse<GMEAudioRoomInfo>>() {
                        @Override
                        public void onFailure(Call<BaseHttpResponse<GMEAudioRoomInfo>> call, Throwable t) {
                            if (callback != null) {
                                callback.onFail(-502, "getAudioGMERoomInfoHttpEngine error. msg = " + t.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseHttpResponse<GMEAudioRoomInfo>> call, Response<BaseHttpResponse<GMEAudioRoomInfo>> response) {
                            if (null != response && null != response.body()) {
                                if (response.body().getCode() == 0 && response.body().getResult() != null) {
                                    if (callback != null) {
                                        callback.onSuccess(response.body().getResult().getUserNumber());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFail(response.body().getCode(), "msg = " + response.body().getMessage() + ", result = " + response.body().getResult());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(-502, "getAudioGMERoomInfoHttpEngine response is empty.");
                                }
                            }
                        }
                    });
                }
            });
        } else if (callback != null) {
            callback.onFail(-501, "getUserNumberInChatRoom roomId is empty.");
        }
    }

    /**
     * 停止播放音频文件
     */
    public void stopPlayingAudioFile() {
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"stopPlayingAudioFile");
                OneVoiceSDK.getInstance().stopPlayFilePlatform(mPlatformType);
            }
        });
    }

    /**
     * 暂停音频播放
     */
    public void pause() {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"pause");
                OneVoiceSDK.getInstance().pause(mPlatformType);
            }
        });

    }

    /**
     * 恢复音频播放
     */
    public void resume() {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"resume");
                OneVoiceSDK.getInstance().resume(mPlatformType);
            }
        });
    }

    /**
     * 释放SDK，SDK释放后，SDK一切功能停止，使用SDK，请先初始化
     */
    public void unsetPlatform() {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"unsetPlatform");
                OneVoiceSDK.getInstance().unsetPlatform(mPlatformType);
                // The flag is cleared after the SDK is released, and pending callers are dropped
                // without being notified.
                mIsInit = false;
                unregisterAudioSubDispatcher();
            }
        });
    }

    /**
     * 添加音频黑名单
     * @param roleId 角色id
     * @param callback
     */
    public void addAudioBlackList(final String roleId, final IAudioBlackListCallback callback) {
        Logger.d(TAG,"addAudioBlackList roleId = "+roleId);
        // The init check runs on the caller's thread before posting, so the flag can still change
        // before the posted work runs.
        if (!mIsInit) {
            if (callback != null) {
                callback.onFail(-500,"Not init.");
            }
            return;
        }
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                addBlackList(roleId,callback);
            }
        });
    }

    private void addBlackList(String id, IAudioBlackListCallback callback) {
        int code = OneVoiceSDK.getInstance().addAudioBlackList(mPlatformType,id );
        if (0 == code) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFail(code, "addAudioBlackList onFail.");
            }
        }
    }

    /**
     * 移除音频黑名单
     * @param roleId 角色id
     * @param callback 回调
     */
    public void removeAudioBlackList(final String roleId, final IAudioBlackListCallback callback) {
        Logger.d(TAG,"removeAudioBlackList roleId = "+roleId);
        if (!mIsInit) {
            if (callback != null) {
                callback.onFail(-500,"Not init.");
            }
            return;
        }
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                removeBlackList(roleId,callback);
            }
        });
    }

    private void removeBlackList(String id, IAudioBlackListCallback callback) {
        int code = OneVoiceSDK.getInstance().removeAudioBlackList(mPlatformType,id);
        if (0 == code) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFail(code, "removeAudioBlackList onFail.");
            }
        }
    }

    /**
     * 设置角色，可切换角色，比如上麦下麦功能
     * @param role          角色，0-主播，1-观众
     * @param callback      回调
     */
    public void setAudioRole(final int role, final IAudioSetAudioRoleCallback callback) {
        Logger.d(TAG,"setAudioRole role = "+role);
        if (!mIsInit) {
            if (callback != null) {
                callback.onFail(-500,"Not init.");
            }
            return;
        }

        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.ITMG_AUDIO_MEMBER_ROLE roleType;
                if (role == 0) {
                    roleType = ITMGContext.ITMG_AUDIO_MEMBER_ROLE.ITMG_AUDIO_MEMBER_ROLE_ANCHOR;
                } else if (role == 1) {
                    roleType = ITMGContext.ITMG_AUDIO_MEMBER_ROLE.ITMG_AUDIO_MEMBER_ROLE_AUDIENCE;
                    if (getMicEnable()) {
                        Logger.d(TAG,"OneVoiceSDK setAudioRole setupEnableMic.");
                        // Switching to audience turns the mic off first. If that fails, the role
                        // change is aborted and reported as -500.
                        if (OneVoiceSDK.getInstance().setupEnableMic(mPlatformType,false) != 0) {
                            if (callback != null) {
                                callback.onFail(-500,"Not init.");
                            }
                            return;
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(-501, "error role value.");
                    }
                    return;
                }

                int code = OneVoiceSDK.getInstance().setAudioRole(mPlatformType,roleType);
                Logger.d(TAG,"OneVoiceSDK setAudioRole code = "+code);
                if (0 == code) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(code,"setAudioRole error.");
                    }
                }
            }
        });
    }

    /**
     * 播放音频文件
     * @param filePath 音频文件路径
     */
    public void playAudioFile(final String filePath, final IAudioPlayCallback callback) {
        SdkContext.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG,"playAudioFile filePath = "+filePath+", isRoomEntered() = " + isRoomEntered());
                checkGMEConfig(false, new IGMEInitCallback(){

                    @Override
                    public void onSuccess() {
                        if (TextUtils.isEmpty(filePath)) {
                            if (callback != null) {
                                callback.onFail(-501, "params error. filePath is empty.");
                            }
                            return;
                        }
                        // When a new play starts, the running play's pair moves to the previous
                        // slot instead of being dropped, so its completion event can still be
                        // delivered.
                        if (null != mCurrentPlayCallback) {
                            mPrePlayCallback = mCurrentPlayCallback;
                        }
                        // The pair is stored before the SDK call because completion is matched
                        // against it. If playback fails to start, it is cleared again so no later
                        // event resolves to it.
                        mCurrentPlayCallback = new Pair<String, IAudioPlayCallback>(filePath, callback);
                        Logger.d(TAG,"playRecordedFilePlatform filePath = "+filePath+", audioPlayCallback = "+callback);
                        getPTT().setPlayVolumeMethod(81406837);
                        if (WMRTCErrorCode.Success == OneVoiceSDK.getInstance().playRecordedFilePlatform(mPlatformType,filePath)) {
                        } else {
                            if (callback != null) {
                                callback.onFail(-502, "playRecordedFilePlatform failed.");
                            }
                            mCurrentPlayCallback = null;
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (callback != null) {
                            callback.onFail(errorCode, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载音频文件
     * @param urlSuffix 线上文件地址后缀
     * @param callback
     */
    public void downloadAudioFile(final String urlSuffix, final IAudioDownloadCallback callback) {
        Logger.d(TAG,"downloadAudioFile urlSuffix = "+urlSuffix);
        checkGMEConfig(false, new IGMEInitCallback() {

            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(urlSuffix)) {
                    // The URL is the current host plus the suffix, so host "h" and suffix "x.ptt"
                    // give "h/x.ptt". The cache path is derived from that full URL.
                    String url = voiceFileHost + "/" + urlSuffix;
                    String cachePath = MediaFileCache.getInstance().getAudioPath(url);
                    downloadAudioFile(urlSuffix, url, cachePath, callback);
                } else {
                    if (callback != null) {
                        callback.onFail(-501,"params error.");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFail(errorCode, "onFail msg = "+msg);
                }
            }
        });
    }

    /**
     * 下载音频文件
     * @param url 音频文件网络路径
     * @param filePath 文件下载路径
     * @param callback
     */
    public void downloadAudioFile(final String url, final String filePath, final IAudioDownloadCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            // The suffix is taken after the last slash of the URL, as with upload ids, so a URL
            // with no slash uses the whole string.
            downloadAudioFile(url.substring(url.lastIndexOf("/")+1), url, filePath, callback);
        } else {
            if (callback != null) {
                callback.onFail(-501, "params error.");
            }
        }
    }

    public void getVoiceFileDuration(final String filePath, final IAudioGetVoiceFileDurationCallback callback) {
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Logger.d(TAG,"getVoiceFileDuration filePath = "+filePath);
                    int result = OneVoiceSDK.getInstance().getVoiceFileDuration(mPlatformType,filePath);
                    // A duration of zero or less is reported as failure -501.
                    if (result > 0) {
                        callback.onSuccess(filePath,result);
                    } else {
                        callback.onFail(-501, "getVoiceFileDuration error.");
                    }
                }
            }
        });
    }

    public void setUserMicStreamVolumeListener(IAudioUserMicVolumeListener listener) {
        mAudioRoomUserListManager.setIAudioUserMicVolumeListener(listener);
    }
    interface IGMEInitCallback{
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

}
