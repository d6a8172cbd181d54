package com.evdavan.sdk.auth;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.net.HttpTransport;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a diagnostic report (device, game, SDK and account) to the address that the server's
 * config names, when the SDK's debug log is on.
 */
public class LogUploader {

    public static boolean isLogUploadEnabled() {
        return LogUtil2.isDebug();
    }

    public static void upload(final Activity activity, final String address) {
        final Context context = activity.getApplicationContext();
        final Map<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getUuid(context));
        params.put("appId", String.valueOf(CorePlatform.getInstance().getAppId(context)));
        params.put("sdkVersion", CorePlatform.getInstance().getSdkVersion());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String report = params.toString();
                final String result = new HttpTransport(context).uploadFile(address, params, "report.txt",
                        report.getBytes(StandardCharsets.UTF_8), "file");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.show(context, result != null ? "OK" : ResourceUtil.getString(context, "lib_login_network_error"));
                    }
                });
            }
        }, "evdavan-log-upload").start();
    }
}
