package com.tortatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tortatix.activity.models.GameUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import game.GameExample;
import standin.StandInServer;

/** Shared start for the activity platform's tests: the game's start-up init, then a logged-in role. */
public final class ActTestSupport {
    /**
     * Static helpers only.
     */
    private ActTestSupport() {
    }

    /** Starts the stand-in server, the game's activity and the SDK as GameExample does at start-up. */
    public static Activity start() {
        StandInServer.start();
        // The platform's start brings up VIP customer service and with it analytics, which watches the
        // frame rate with a callback on every frame: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the same start-up init the game runs, so config and hosts come from the game's
        // settings.
        GameExample.activityPlatform(activity);
        return activity;
    }

    /** The game's role, as the game sets it after login. */
    public static GameUserInfo role() {
        // Fixed values that the tests assert on after reading them back.
        return new GameUserInfo().setUid("90001").setToken("act-token").setRoleId("r1").setRoleName("hero")
                .setRoleLevel("30").setRoleVip("2").setServiceId("1").setServiceName("server one");
    }

    /** Starts and logs the role in. */
    public static Activity startWithRole() {
        Activity activity = start();
        ActivitySDK.getInstance().setGameUserInfo(activity, role());
        // Runs what setGameUserInfo posted before the caller goes on.
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, one frame on (a frame releases the views' layout barrier). */
    public static void idle() {
        // With frames paused, they come only as the clock moves; one frame's delay releases the
        // layout barrier.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean await(Supplier<Boolean> done) {
        // Up to 100 rounds with 50 ms sleeps, about five seconds in all.
        for (int i = 0; i < 100; i++) {
            idle();
            // A null answer counts as not done.
            if (Boolean.TRUE.equals(done.get())) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the final sleep.
        return Boolean.TRUE.equals(done.get());
    }

    /** Waits for a value set by a callback. */
    public static <T> T await(AtomicReference<T> value) {
        // If the value is never set, this returns null and the caller's assert reports it.
        await(() -> value.get() != null);
        return value.get();
    }
}
