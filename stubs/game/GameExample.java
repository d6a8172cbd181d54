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
        PushGame.start(activity);
    }

    /** The Unity bridge: a synchronous call, a queued call, and a message back to the game. */
    private static void shell() {
        log("jniCallSync testRet -> " + com.brimemex.tzyxmznew.SDKService.jniCallSync("testRet", "{}"));
        com.brimemex.tzyxmznew.SDKService.jniCall("getAppInfo_HWGameKit", "{}");
        com.brimemex.tzyxmznew.SDKService.sendJsonToUnity();
    }


    /** The game's permission page: this game's permission list (id, title, why). */
    private static void permissions(Activity activity) {
        log("permissions " + com.wellevia.permission.open.OnePermissionUtil.getPermissions(activity, setting("permission.ssid")));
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
