/*
 * Holds three base hosts (activity, cos and moment) as strings that start with built-in
 * Base64-decoded defaults. initDomain replaces them from the raw resource act_sdk_host, a
 * Base64-encoded JSON file with one section per region. On any failure it falls back to built-in
 * per-region values. SdkContext.init must have run first, because its app context and region are
 * used here.
 */
package com.tortatix.activity.manager;

import com.tortatix.activity.utils.Base64Utils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ResourceUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class DomainManager {

    private String activityHost = Base64Utils.decodeBase64("aHR0cHM6Ly9hY3Rpdml0eS53YW5tZWkuY29t");

    private String cosHost = Base64Utils.decodeBase64("aHR0cHM6Ly93b3MubGFvaHUuY29t");

    private String momentHost = Base64Utils.decodeBase64("aHR0cHM6Ly96b25lLmxhb2h1LmNvbQ==");

    private DomainManager() {

    }

    public static DomainManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getActivityHost() {
        return activityHost;
    }

    public String getCosHost() {
        return cosHost;
    }

    public String getMomentHost() {
        return momentHost;
    }

    private static class SingletonHolder {
        public static final DomainManager INSTANCE = new DomainManager();
    }


    public void initDomain() {
        int acts_sdk_host = ResourceUtils.getRawId(SdkContext.getInstance().getAppContext(), "act_sdk_host");
        try {
            InputStream inputStream = SdkContext.getInstance().getAppContext().getResources().openRawResource(acts_sdk_host);
            // available() is taken as the full file length, and a single read fills the buffer.
            int length = inputStream.available();

            byte[] buffer = new byte[length];
            inputStream.read(buffer);

            String fileContent = new String(buffer, "UTF-8");
            Logger.d("wp_log_console", "checkDomain fileContent = " + fileContent);

            String base64decode = Base64Utils.decodeBase64(fileContent);
            JSONObject jsonObject = new JSONObject(base64decode);
            // Region 0 selects section "one" and any other value selects "global". A missing
            // section gives null, so the next optString throws, and the catch block applies the
            // fallback hosts. A missing key inside the section gives an empty string.
            jsonObject = jsonObject.optJSONObject(SdkContext.getInstance().getRegion() == 0 ? "one" : "global");

            activityHost = jsonObject.optString("activityHost");
            cosHost = jsonObject.optString("cosHost");
            momentHost = jsonObject.optString("momentHost");

        } catch (Exception e) {
            Logger.d("wp_log_console", "checkDomain  e = " + e.getMessage());

            // The moment host stays encoded inside the branches and is decoded once after them.
            String host;
            if (SdkContext.getInstance().getRegion() == 0) {
                activityHost = Base64Utils.decodeBase64("aHR0cHM6Ly9hY3Rpdml0eS53YW5tZWkuY29t");
                cosHost = Base64Utils.decodeBase64("aHR0cHM6Ly93b3MubGFvaHUuY29t");
                host = "aHR0cHM6Ly96b25lLmxhb2h1LmNvbQ==";
            } else {
                activityHost = Base64Utils.decodeBase64("aHR0cHM6Ly9hY3Rpdml0eS5wZXJmZWN0d29ybGRnYW1lcy5jb20=");
                cosHost = Base64Utils.decodeBase64("aHR0cHM6Ly93b3MucGVyZmVjdHdvcmxkZ2FtZXMuY29t");
                host = "aHR0cHM6Ly96b25lLnBlcmZlY3R3b3JsZGdhbWVzLmNvbQ==";
            }
            momentHost = Base64Utils.decodeBase64(host);
        }

        Logger.d("wp_log_console", "checkDomain activityHost = " + activityHost);
        Logger.d("wp_log_console", "checkDomain cosHost = " + cosHost);
        Logger.d("wp_log_console", "checkDomain momentHost = " + momentHost);
    }
}
