package com.wellevia.cos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.models.GameUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.atomic.AtomicReference;

import game.GameExample;
import standin.StandInServer;

/** The game's start for the storage tests: the activity platform's init, then a logged-in role. */
public final class StorageTestSupport {
    private StorageTestSupport() {
    }

    /**
     * The order matters. The server must be up before the platform's init reaches it. Frames are
     * paused before the activity is built, so its start and the role's login run only as idle()
     * advances the clock.
     */
    public static Activity startWithRole() {
        StandInServer.start();
        // the platform's start brings up analytics (through VIP customer service): frames come only as time passes
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameExample.activityPlatform(activity);
        ActivitySDK.getInstance().setGameUserInfo(activity, new GameUserInfo().setUid("90001").setToken("act-token")
                .setRoleId("r1").setRoleName("hero").setRoleLevel("30").setServiceId("1").setServiceName("server one"));
        idle();
        return activity;
    }

    /**
     * Advances the main looper's clock by exactly one frame delay, so each call lets one paused
     * frame through.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Runs the main looper until a callback has set the value (network answers come on other threads). */
    public static <T> T await(AtomicReference<T> value) {
        // At most 200 rounds of about 25 ms each, so roughly 5 s. On timeout this returns null
        // rather than failing.
        for (int i = 0; i < 200 && value.get() == null; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set. The loop goes on, and each later sleep then throws
                // at once.
                Thread.currentThread().interrupt();
            }
        }
        // One more idle so that main-looper work queued by the time the value arrived has run
        // before the caller checks.
        idle();
        return value.get();
    }
}
