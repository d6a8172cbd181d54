/*
 * STAND-IN for the Unity engine's player (com.unity3d.player, Unity's closed classes.jar): the view
 * that UnityPlayerActivity hosts, the current activity, and UnitySendMessage, which prints each
 * message as one line "UnitySendMessage <obj> <method> <msg>" and keeps it in MESSAGES. When the
 * player is created it runs the game's start-up (game.GameExample) on the main thread, as the
 * engine starts the game's scripts. The lifecycle calls have no engine behind them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import game.GameExample;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every UnitySendMessage line, in order. */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

    public UnityPlayer(final Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    GameExample.start(activity);
                } catch (RuntimeException e) {
                    // The engine logs a script's Java exception and goes on.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * In this stub the message is only printed and kept in MESSAGES, while Unity delivers it to
     * the named GameObject's method.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = "UnitySendMessage " + obj + " " + method + " " + msg;
        MESSAGES.add(line);
        System.out.println(line);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public void destroy() {
    }
}
