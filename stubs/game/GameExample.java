/*
 * STAND-IN, not part of the product: a short example of the game's own part (the game's C# code is
 * not here). The Unity stand-in runs it when the player starts. It makes the calls the game makes at
 * start-up to bring each SDK up, with the ids and keys of stubs/game/game.properties, and prints
 * each callback it receives.
 */
package game;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameExample {
    public static final Properties SETTINGS = load();
    /** What the game's callbacks received, in order. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private GameExample() {
    }

    /** The game's start-up: one call per SDK. */
    public static void start(Activity activity) {
        shell();
        permissions(activity);
        onesdk(activity);
        ImChatGame.start(activity);
        compliance(activity);
        activityPlatform(activity);
        PushGame.start(activity);
        ShareGame.start(activity);
    }

    /** The game's permission page: this game's permission list (id, title, why). */
    private static void permissions(Activity activity) {
        log("permissions " + com.wellevia.permission.open.OnePermissionUtil.getPermissions(activity, setting("permission.ssid")));
    }

    /** The Unity bridge: a synchronous call, a queued call, and a message back to the game. */
    private static void shell() {
        log("jniCallSync testRet -> " + com.brimemex.tzyxmznew.SDKService.jniCallSync("testRet", "{}"));
        com.brimemex.tzyxmznew.SDKService.jniCall("getAppInfo_HWGameKit", "{}");
        com.brimemex.tzyxmznew.SDKService.sendJsonToUnity();
    }

    /** The compliance kit (anti-addiction, real name, codes, scan-login, anti-cheat, user terms). */
    private static void compliance(Activity activity) {
        com.brimemex.onefunction.open.OneFunctionSDK.initConfig(activity,
                com.brimemex.onefunction.open.config.FunctionConfig.newBuilder()
                        .setAppId(Integer.parseInt(setting("onefunction.appId")))
                        .setAppKey(setting("onefunction.appKey"))
                        .setAppVersion(setting("onefunction.appVersion"))
                        .setChannelId(Integer.parseInt(setting("onefunction.channelId")))
                        .setFatigueConfig(com.brimemex.onefunction.open.config.FunFatigueConfig.newBuilder().setHasToast(true).build())
                        .setExtensionConfig(com.brimemex.onefunction.open.config.FunExtensionConfig.newBuilder().build())
                        .build());
        log("OneFunctionSDK.initConfig appId=" + setting("onefunction.appId"));
    }

    /** OneSDK: register the game activity, then init with the login and logout callbacks. */
    private static void onesdk(Activity activity) {
        com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkInit(
                Integer.parseInt(setting("onesdk.appId")), setting("onesdk.appKey"),
                new com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback.IInitCallback() {
                    public void onInitSucceed() { log("onesdk onInitSucceed"); }
                    public void onInitFailed(String msg) { log("onesdk onInitFailed " + msg); }
                },
                new com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback.ILoginCallback() {
                    public void onLoginSucceed(String userId, String token) { log("onesdk onLoginSucceed " + userId + " " + token); }
                    public void onLoginFailed(String msg) { log("onesdk onLoginFailed " + msg); }
                    public void onLoginCancelled() { log("onesdk onLoginCancelled"); }
                },
                new com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback.ILogoutCallback() {
                    public void onLogoutSucceed() { log("onesdk onLogoutSucceed"); }
                    public void onLogoutFailed(String msg) { log("onesdk onLogoutFailed " + msg); }
                });
    }

    /** The activity platform: init with the app's sign info; page actions the SDK does not handle come back here. */
    public static void activityPlatform(Activity activity) {
        com.tortatix.activity.ActivitySDK.getInstance().init(activity, new com.tortatix.activity.ActivityConfig.Builder()
                .addSignInfo(setting("activity.appId"), setting("activity.appKey"))
                .setMomentEnable(true)
                .setServiceEnable(true)
                .setOnJsActionListener(new com.tortatix.activity.ActivitySDK.OnJsActionListener() {
                    public void onJsAction(String json, com.tortatix.activity.callback.ResultCallBack callBack) {
                        log("activity onJsAction " + json);
                    }
                })
                .build());
        log("ActivitySDK.init appId=" + setting("activity.appId") + " version=" + com.tortatix.activity.ActivitySDK.getInstance().sdkVersion());
    }

    public static void log(String line) {
        RECEIVED.add(line);
        System.out.println("[game] " + line);
    }

    public static String setting(String key) {
        return SETTINGS.getProperty(key);
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = GameExample.class.getResourceAsStream("/game/game.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
