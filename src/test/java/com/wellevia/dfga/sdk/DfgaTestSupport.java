package com.wellevia.dfga.sdk;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.wellevia.dfga.sdk.core.upload.scheduler.UploadScheduler;
import com.wellevia.dfga.sdk.manager.ActivityLifecycleManager;
import com.wellevia.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AnalyticsRoutes;
import standin.StandInServer;

/**
 * Brings the SDK up once per process as its callers do (initAppInfo) and keeps one activity started
 * so that uploads run in the foreground (the app's ZXApplication registers the activity count).
 */
public final class DfgaTestSupport {
    private DfgaTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the SDK when nothing has yet, and returns the started activity's controller. */
    public static ActivityController<Activity> start() {
        StandInServer.start();
        // the SDK's frame counter posts a frame callback each frame: keep frames to the looper's clock
        ShadowChoreographer.setPaused(true);
        // initAppInfo runs once per process; later tests reuse that init.
        if (!DfgaPlatform.getInstance().isInit()) {
            DfgaPlatform.getInstance().initAppInfo(app(), new DfgaConfig.Builder().setAppId(101).setChannelId(7)
                    .setAccessType(AccessType.MAIN_LAND).build());
        }
        // Each test is a new process: the activities that earlier tests left started are not its own.
        ((AtomicInteger) ReflectionHelpers.getField(ActivityLifecycleManager.getInstance(), "startedCount")).set(0);
        // Robolectric empties the main looper between tests, which drops the upload timers that init
        // armed: arm them again as init does.
        UploadScheduler.getInstance().scheduleInitialUploads(app());
        // setup() takes the activity through create, start and resume, so uploads run as in the
        // foreground.
        return Robolectric.buildActivity(Activity.class).setup();
    }

    /** Runs the main looper and its clock until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // A 20 s wall-clock limit. Each round advances the looper clock 1 s but sleeps only 50 ms,
        // so looper time runs about 20 times faster than wall time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            // Other threads, such as network answers, make progress during the sleep.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    /** Waits the given time of both clocks, for checks that something did not happen. */
    public static void settle(int seconds) throws Exception {
        // Quarter-second steps on both clocks. For example, settle(3) is 12 steps, 3 s of looper
        // time and 3 s of wall time.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /** The event the stand-in server received under that key whose text holds the mark, or null. */
    public static JsonObject received(String key, String mark) {
        // Returns the first match in arrival order.
        for (JsonObject event : AnalyticsRoutes.EVENTS) {
            // Events carry their key in "k", or in "code" for SDK logs such as crash reports.
            // Without either, the key is "", which matches only a search for "".
            String k = event.has("k") ? event.get("k").getAsString() : event.has("code") ? event.get("code").getAsString() : "";
            // The mark is matched against the whole JSON text, so it may sit in any field. An
            // empty mark matches any event with that key.
            if (key.equals(k) && event.toString().contains(mark)) {
                return event;
            }
        }
        return null;
    }

    public static JsonObject awaitReceived(String key, String mark) throws Exception {
        await(key + " " + mark + " at the server", () -> received(key, mark) != null);
        return received(key, mark);
    }
}
