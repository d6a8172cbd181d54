package com.wellevia.sdkinfosync;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * SDK 参数配置文件 assets/WelleViaConfig.json：每个 SDK 一个对象，以 SDK 名为键，例如
 * {"evdavanSdk": {"coreDomain": ["https://..."]}}。调用方以 SDKInfoSyncAPI$ConfigFile 引用本类。
 */
public class SDKInfoSyncAPI$ConfigFile {

    private static final String CONFIG_FILE = "WelleViaConfig.json";

    /**
     * @return 该 SDK 该参数的字符串数组；文件、SDK 或参数不存在时为空数组
     */
    public static String[] getSDKParamArray(Context context, String sdkName, String paramName) throws Exception {
        // A missing config file reads as an empty object, so an absent file, SDK or parameter all
        // give an empty array rather than an error.
        JSONObject sdk = readConfig(context).optJSONObject(sdkName);
        JSONArray values = sdk == null ? null : sdk.optJSONArray(paramName);
        if (values == null) {
            return new String[0];
        }
        String[] result = new String[values.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.getString(i);
        }
        return result;
    }

    private static JSONObject readConfig(Context context) throws Exception {
        // The asset is opened and parsed again on every call; nothing is cached between calls.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The whole file is collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            return new JSONObject();
        }
    }
}
