/*
 * STAND-IN, not part of the product: Xiaomi MiPush (a closed SDK, not served). registerPush checks
 * the app id and key against the Xiaomi apps registered for this game (the push.channel.2.* entries
 * of stubs/game/game.properties), keeps one registration id per app on the device, and hands the
 * result to the app's PushMessageReceiver by broadcast, as the service does. enablePush records the
 * switch.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        MiPushCommandMessage result;
        if (appId != null && appId.equals(game.GameExample.setting("push.channel.2.appId"))
                && appKey != null && appKey.equals(game.GameExample.setting("push.channel.2.appKey"))) {
            SharedPreferences prefs = prefs(app);
            String regId = prefs.getString("regId." + appId, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "") + appId.hashCode();
                prefs.edit().putString("regId." + appId, regId).apply();
            }
            result = new MiPushCommandMessage("register", 0, null, Collections.singletonList(regId));
        } else {
            result = new MiPushCommandMessage("register", 70000001, "invalid app id or app key", Collections.<String>emptyList());
        }
        deliver(app, "register", result);
    }

    public static void enablePush(Context context) {
        // Unlike MiPush, which turns push back on, this stub only stores a flag.
        prefs(context.getApplicationContext()).edit().putBoolean("enabled", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    /** What the service sends to the app's receiver. */
    static void deliver(Context context, String kind, Serializable payload) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
