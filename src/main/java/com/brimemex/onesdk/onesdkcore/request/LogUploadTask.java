/*
 * Uploads a block of log text, tagged with app, account, device and channel details, to a fixed
 * log endpoint on a background thread, then deletes the local log file once the server accepts it.
 * doInBackground hands off to uploadLogs, which gathers the fields into a map, has HttpClient sign
 * them and posts the map, returning the raw reply. onPostExecute then passes that reply to
 * onUploadResult on the main thread, which reads the JSON "code" and removes logFile when it is 0.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.brimemex.framework.base.device.DeviceUtils;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKController;
import com.brimemex.onesdk.onesdkcore.log.manager.LogManager;
import com.brimemex.onesdk.onesdkcore.net.HttpClient;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;
import com.brimemex.onesdk.onesdkcore.util.DeviceInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask extends AsyncTask<Void, Void, String> {

    private LogManager logManager;
    private Context context;
    /**
     * The text sent as the "logs" field; logFile is the file removed after a successful upload and
     * may be null, in which case nothing is deleted.
     */
    private String logContent;
    private File logFile;

    public LogUploadTask(Context context, LogManager logManager, String logContent, File logFile) {
        this.context = context;
        this.logManager = logManager;
        this.logContent = logContent;
        this.logFile = logFile;
    }

    /**
     * Runs on the worker thread. Each optional field is added only when its text is non-empty,
     * while platform, time and logType are always present.
     */
    protected String uploadLogs(Void... params) {
        HttpClient httpClient = new HttpClient(context);

        HashMap<String, String> paraMap = new HashMap<>();

        // Appending "" converts the id to a String, so the emptiness check below drops it only
        // when that text is empty.
        String appId = OneSDKController.getInstance().getAppId() + "";
        if (!TextUtils.isEmpty(appId)) {
            paraMap.put("appId", appId);
        }

        String playerId = OneSDKController.getInstance().getAccount().getUserId();
        if (!TextUtils.isEmpty(playerId)) {
            paraMap.put("userId", playerId);
        }

        String deviceId = DeviceUtils.getDeviceUUID(context);
        if (!TextUtils.isEmpty(deviceId)) {
            paraMap.put("deviceId", deviceId);
        }

        String deviceName = DeviceInfoUtil.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            paraMap.put("deviceName", deviceName.trim());
        }

        String platform = "1";
        paraMap.put("platform", platform);

        String channelId = OneSDKController.getInstance().getChannelId() + "";
        if (!TextUtils.isEmpty(channelId)) {
            paraMap.put("channelId", channelId);
        }

        String time = System.currentTimeMillis() + "";
        paraMap.put("time", time);

        String mac = DeviceInfoUtil.getMacAddress() + "";
        if (!TextUtils.isEmpty(mac)) {
            // Lower-cases the address and strips its colons, e.g. "AA:BB:CC:00:11:22" becomes
            // "aabbcc001122".
            paraMap.put("mac", mac.toLowerCase(Locale.getDefault()).replace(":", ""));
        }

        String versionCode = AppNameUtil.getVersionCode(context) + "";
        if (!TextUtils.isEmpty(versionCode)) {
            paraMap.put("versionCode", versionCode);
        }

        String systemVersion = DeviceInfoUtil.getSystemVersion() + "";
        if (!TextUtils.isEmpty(systemVersion)) {
            paraMap.put("systemVersion", systemVersion.trim());
        }

        String logType = LogManager.toCode(logManager) + "";
        paraMap.put("logType", logType);

        // The sign is built from the map as it stands here, so the "sign" and "logs" entries added
        // afterwards are not among the fields buildSign receives.
        String signMsg = httpClient.buildSign(paraMap, true);
        if (!TextUtils.isEmpty(signMsg)) {
            paraMap.put("sign",signMsg);
        }

        paraMap.put("logs", logContent);

        // Returns the server's reply text, which onUploadResult parses.
        return httpClient.post("https://apidev.sdk-host.example/logapi/record_log", paraMap, (short) 1);
    }

    protected void onUploadResult(String result) {
        super.onPostExecute(result);
        Log.d("test", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when "code" is absent or not a number, so such a reply is handled
            // like a success.
            int code = jsonObject.optInt("code");
            // The file is deleted only when the server reports 0, a file was given and it still
            // exists.
            if (code == 0 && logFile != null && logFile.exists()) {
                FileUtil.deleteFile(logFile);
                Log.d("test", logFile.getName()+" exists? = "+logFile.exists());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void[] params) {
        return uploadLogs(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground returns.
        onUploadResult(result);
    }
}
