/*
 * STAND-IN, not part of the product: the Tencent ACE anti-cheat SDK (closed, not served). It does
 * no detection and so publishes no reports to the registered receiver; it records what the game
 * tells it (CALLS) so that the project's code runs. decTssInfo hands a report back as it is.
 */
package com.tencent.tersafe2;

import com.tencent.tp.TssInfoPublisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TP2Sdk {
    /** Each call the SDK received, in order, e.g. "initEx 1001". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static void registTssInfoReceiver(TssInfoPublisher.TssInfoReceiver tssInfoReceiver) {
        CALLS.add("registTssInfoReceiver");
    }

    public static int initEx(int gameId, String appKey) {
        CALLS.add("initEx " + gameId + " " + appKey);
        return 0;
    }

    public static int onUserLogin(int accountType, int worldId, String openId, String roleId) {
        CALLS.add("onUserLogin " + accountType + " " + worldId + " " + openId + " " + roleId);
        return 0;
    }

    public static int onAppResume() {
        CALLS.add("onAppResume");
        return 0;
    }

    public static int onAppPause() {
        CALLS.add("onAppPause");
        return 0;
    }

    public static String decTssInfo(String data) {
        return data == null ? "-1" : data;
    }
}
