package com.wellevia.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wellevia.push.activities.WPNotifyClickActivity;
import com.wellevia.push.client.PushClientInterface;

/**
 * Checks that a channel client can run here before it registers: the client supports the device,
 * and the click activity that the channels open is declared (10002 otherwise).
 */
public class ClientInitializer {

    public interface InitCallback {
        void onSuccess(PushClientInterface client);

        void onFail(int errorCode, String msg);
    }

    private static final ClientInitializer instance = new ClientInitializer();

    public static ClientInitializer getInstance() {
        return instance;
    }

    public void initClient(Context context, PushClientInterface client, InitCallback callback) {
        // Support is checked first, so an unsupported device reports 10001 even when the activity
        // is also missing.
        if (!client.isSupport(context)) {
            callback.onFail(10001, "push client not supported on this device");
            return;
        }
        try {
            // Only whether the activity is declared matters. Flags 0 ask for no extra data.
            context.getPackageManager().getActivityInfo(new ComponentName(context, WPNotifyClickActivity.class), 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFail(10002, WPNotifyClickActivity.class.getName() + " is not declared in AndroidManifest.xml");
            return;
        }
        // Every outcome reaches the callback synchronously on the calling thread.
        callback.onSuccess(client);
    }
}
