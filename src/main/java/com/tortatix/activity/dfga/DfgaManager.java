/*
 * Routes analytics events from the SDK to a pluggable IDfgaInterface back end. One process-wide
 * instance from getInstance holds the back end that init sets, and init falls back to
 * ReflectiveDfgaProxy when it is given null. Until init runs, every call is dropped silently. Each
 * report method builds a string-to-string map from its arguments, stamps it with the fixed
 * sdkVersion entry and hands it to uploadEvent under a fixed event key. uploadEvent forwards the
 * map to the back end and then logs the key and each parameter.
 */
package com.tortatix.activity.dfga;

import android.content.Context;

import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DfgaManager implements IDfgaInterface {

    /**
     * Null until init is called. initAppInfo and uploadEvent return early while it is null, so
     * events reported before init are lost rather than queued.
     */
    private IDfgaInterface delegate;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile DfgaManager instance;

    private DfgaManager() {
    }

    public static DfgaManager getInstance() {
        // Fast path that takes no lock once the instance exists.
        if (instance != null) {
            return instance;
        }

        synchronized (DfgaManager.class) {
            // Checked again inside the lock because another thread may have created the instance
            // while this one waited.
            if (instance == null) {
                instance = new DfgaManager();
            }
        }
        return instance;
    }

    @Override
    public void initAppInfo(Context context, String taskId) {
        if (delegate == null) return;

        delegate.initAppInfo(context, taskId);
        Logger.i("dfga taskVersion = " + taskId);
    }

    @Override
    public void uploadEvent(String eventKey, HashMap params) {
        if (delegate == null) return;

        delegate.uploadEvent(eventKey, params);
        Logger.d("dfga eventKey = " + eventKey);
        // params must not be null: the loop walks it after the upload has already been passed on,
        // and each entry gets its own verbose log line.
        for(Object key: params.keySet())
            Logger.v("key = " + key.toString() + ", value = " + params.get(key));
    }

    public void reportStartWebUrl(Context context, String url, String type) {
        HashMap<String, String> hint = new HashMap<>();
        // The lookup uses the application context, not the caller's. uid, roleid and serverid are
        // read from the returned info, and serverid comes from getServiceId.
        GameUserInfo infoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context.getApplicationContext());
        hint.put("url", url);
        hint.put("type", type);
        hint.put("uid", infoBean.getUid());
        hint.put("roleid", infoBean.getRoleId());
        hint.put("serverid", infoBean.getServiceId());
        // Every report method adds this same sdkVersion entry, so all the copies must be changed
        // together.
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("startOpenWebUrlASDK", hint);
    }

    /**
     * The int arguments are sent as decimal text, since the map holds only strings; for example,
     * speakerVolume 80 becomes "80".
     */
    public void reportCloseMicrophone(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("speakerStatus", String.valueOf(speakerStatus));
        hint.put("microphoneStatus", String.valueOf(microphoneStatus));
        hint.put("speakerVolume", String.valueOf(speakerVolume));
        hint.put("microphoneVolume", String.valueOf(microphoneVolume));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("CloseMicrophone", hint);
    }

    /**
     * Sends the same room fields as the microphone and speaker reports, without the status and
     * volume entries.
     */
    public void reportEnterVoiceRoom(String roomId, int hasSpeaker, int hasMicrophone, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("EnterVoiceRoom", hint);
    }

    /**
     * Unlike reportStartWebUrl, this attaches no user info, so it needs no Context.
     */
    public void reportShowWebUrl(String url, String type) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("url", url);
        hint.put("type", type);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("actWebShowUrlASDK", hint);
    }

    public void reportWebUrlError(String url, String type, String errorMessage) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("url", url);
        hint.put("type", type);
        hint.put("error", errorMessage);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("errorOpenWebUrlASDK", hint);
    }

    /**
     * The file name travels under voiceFix and the URL under voiceURL; voiceTime and errorCode are
     * sent as decimal text.
     */
    public void reportDownloadVoice(String openId, String fileName, String URL, int voiceTime, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("openId", openId);
        hint.put("voiceFix", fileName);
        hint.put("voiceURL", URL);
        hint.put("voiceTime", String.valueOf(voiceTime));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("DownloadGMEVoice", hint);
    }

    /**
     * Flattens a JSON object into the string map. Nested objects become their JSON text and every
     * other value goes through optString, so {"a":1,"b":{"c":2}} yields a="1", b="{"c":2}" and the
     * sdkVersion entry.
     */
    public void reportEvent(String eventKey, JSONObject param) {
        HashMap<String, String> hint = new HashMap<>();
        try {
            // Writes sdkVersion into the caller's own JSONObject, so the caller sees the extra key
            // afterwards. A null param throws here and the catch below takes it, which leaves hint
            // empty.
            param.put("sdkVersion", "1.26.0");
            Iterator<String> keys = param.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = param.opt(key);
                String value = object instanceof JSONObject ? param.optJSONObject(key).toString() : param.optString(key);
                hint.put(key, value);
            }
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        }
        // Runs even after an exception, so any keys copied before the failure are still uploaded.
        uploadEvent(eventKey, hint);
    }

    /**
     * Same fields as reportCloseMicrophone, sent under the CloseSpeaker key.
     */
    public void reportCloseSpeaker(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("speakerStatus", String.valueOf(speakerStatus));
        hint.put("microphoneStatus", String.valueOf(microphoneStatus));
        hint.put("speakerVolume", String.valueOf(speakerVolume));
        hint.put("microphoneVolume", String.valueOf(microphoneVolume));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("CloseSpeaker", hint);
    }

    /**
     * Mirrors reportEnterVoiceRoom field for field; only the event key differs.
     */
    public void reportQuitVoiceRoom(String roomId, int hasSpeaker, int hasMicrophone, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("QuitVoiceRoom", hint);
    }

    public void reportFinishWebUrl(String url, String type) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("url", url);
        hint.put("type", type);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("finishOpenWebUrlASDK", hint);
    }

    /**
     * Same fields as reportDownloadVoice, sent under the upload event key.
     */
    public void reportUploadVoice(String openId, String fileName, String URL, int voiceTime, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("openId", openId);
        hint.put("voiceFix", fileName);
        hint.put("voiceURL", URL);
        hint.put("voiceTime", String.valueOf(voiceTime));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("UploadGMEVoice", hint);
    }

    /**
     * Unlike reportEvent, this sends the caller's key as the event value and carries the whole
     * JSON as one string under value, all under a single fixed event key.
     */
    public void reportCustomEvent(String eventKey, JSONObject param) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("event", eventKey);
        hint.put("sdkVersion", "1.26.0");
        // A null param just leaves out the value entry.
        if (param != null)
            hint.put("value", param.toString());
        uploadEvent("customizeWebUrlASDK", hint);
    }

    /**
     * Same fields as reportCloseMicrophone, sent under the OpenMicrophone key.
     */
    public void reportOpenMicrophone(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("speakerStatus", String.valueOf(speakerStatus));
        hint.put("microphoneStatus", String.valueOf(microphoneStatus));
        hint.put("speakerVolume", String.valueOf(speakerVolume));
        hint.put("microphoneVolume", String.valueOf(microphoneVolume));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("OpenMicrophone", hint);
    }

    /**
     * Same fields as reportCloseMicrophone, sent under the OpenSpeaker key.
     */
    public void reportOpenSpeaker(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String errorDesc) {
        HashMap<String, String> hint = new HashMap<>();
        hint.put("roomId", roomId);
        hint.put("hasSpeaker", String.valueOf(hasSpeaker));
        hint.put("hasMicrophone", String.valueOf(hasMicrophone));
        hint.put("speakerStatus", String.valueOf(speakerStatus));
        hint.put("microphoneStatus", String.valueOf(microphoneStatus));
        hint.put("speakerVolume", String.valueOf(speakerVolume));
        hint.put("microphoneVolume", String.valueOf(microphoneVolume));
        hint.put("errorCode", String.valueOf(errorCode));
        hint.put("", errorDesc);
        hint.put("sdkVersion", "1.26.0");
        uploadEvent("OpenSpeaker", hint);
    }

    /**
     * Must run before any report. Calling it again replaces the back end for all later events.
     * With the reflective proxy, initAppInfo should follow, because the proxy takes the context it
     * uploads with from that call.
     */
    public void init(IDfgaInterface delegate) {
        this.delegate = delegate == null ? new ReflectiveDfgaProxy() : delegate;
    }
}
