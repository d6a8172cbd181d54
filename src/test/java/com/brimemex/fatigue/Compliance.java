package com.brimemex.fatigue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManagerApi;
import com.brimemex.fatigue.open.IFatigueCheckCallback;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onefunction.open.config.FunExtensionConfig;
import com.brimemex.onefunction.open.config.FunFatigueConfig;
import com.brimemex.onefunction.open.config.FunctionConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import game.GameExample;
import standin.StandInServer;

/** What the compliance tests share: the game's start-up call and waiting for server replies. */
public final class Compliance {
    /**
     * Read once when the class loads; a missing or non-numeric setting fails every test that uses
     * this class.
     */
    public static final int APP_ID = Integer.parseInt(GameExample.setting("onefunction.appId"));
    public static final String APP_KEY = GameExample.setting("onefunction.appKey");
    private static final AtomicInteger USERS = new AtomicInteger();

    private Compliance() {
    }

    /**
     * Starts the stand-in server and makes the game's start-up calls (OneSDK's activity first, then
     * the compliance kit); returns the game's activity.
     */
    public static Activity start() {
        StandInServer.start();
        // The kit's singletons outlive a test: the previous player's session ends first.
        FatigueManagerApi.INSTANCE.afterRoleLogout();
        // Analytics watches the frame rate with a callback on every frame: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume before either SDK is given
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        OneFunctionSDK.initConfig(activity, FunctionConfig.newBuilder()
                .setAppId(APP_ID)
                .setAppKey(APP_KEY)
                .setAppVersion(GameExample.setting("onefunction.appVersion"))
                .setChannelId(Integer.parseInt(GameExample.setting("onefunction.channelId")))
                .setFatigueConfig(FunFatigueConfig.newBuilder().build())
                .setExtensionConfig(FunExtensionConfig.newBuilder().build())
                .build());
        // Runs the work the init calls posted to the main thread before the caller goes on.
        idle();
        return activity;
    }

    /**
     * As start, then sets the fatigue module up as a build for another channel (1: real name is
     * the official one, not the channel's), with its checks reported to the game's list.
     */
    public static Activity startChannelOne(String appKey, List<String> game) {
        Activity activity = start();
        FatigueManagerApi.INSTANCE.init(activity, "1.0.0", APP_ID, appKey, 1, false, new IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueManageBaseInfo info) {
                // Entries read "continue <user>" or "forbid <user>", and the tests match them as
                // text.
                game.add("continue " + info.getUserId());
            }

            @Override
            public void fobidGame(FatigueManageBaseInfo info) {
                game.add("forbid " + info.getUserId());
            }
        });
        idle();
        return activity;
    }

    /**
     * Stands for the OneSDK account login, which runs through the account part's screens and
     * servers: leaves in OneSDK what a successful login leaves (the account's id and token, the
     * logged-in flag). Returns the new user's id.
     */
    public static String login() {
        String user = newUser();
        CoreManager.getInstance().getAccount().setUserId(user);
        CoreManager.getInstance().getAccount().setToken("token-" + user);
        try {
            // The flag is set through its private field; if the field is renamed, every login
            // fails with an AssertionError.
            Field loggedIn = CoreManager.class.getDeclaredField("loggedIn");
            loggedIn.setAccessible(true);
            loggedIn.setBoolean(CoreManager.getInstance(), true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return user;
    }

    /** A user the stand-in server has not seen yet (its state lives as long as the test run). */
    public static String newUser() {
        // The counter keeps ids apart even when two calls read the same nanoTime, e.g.
        // "u123456789-3".
        return "u" + System.nanoTime() + "-" + USERS.incrementAndGet();
    }

    /** Runs what is due on the main thread, one frame on (a frame releases the views' layout barrier). */
    public static void idle() {
        // With the Choreographer paused, frames only come as looper time advances, so this moves
        // on one frame delay.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Runs the main looper until the condition holds (replies arrive from Volley's threads). */
    public static void await(BooleanSupplier condition) {
        // Gives up after 15 s of wall-clock time; the 10 ms sleeps leave the background threads
        // time to post their replies.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idle first, so replies already posted to the main looper run before the condition is
            // checked.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
