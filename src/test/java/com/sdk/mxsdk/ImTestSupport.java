package com.sdk.mxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.im.core.Native;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Waiting for the IM core's answers, and callbacks that keep what they received. */
public final class ImTestSupport {
    /**
     * Shared by all tests in the JVM, so unique() never repeats within one run.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private ImTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it, some from other threads).
     * Frames are paused: the analytics SDK samples every frame, which would keep the looper busy
     * (so the tests use activities that are created, not shown).
     */
    public static void await(Callable<Boolean> condition) {
        ShadowChoreographer.setPaused(true);
        try {
            // At most 1000 rounds with 5 ms sleeps, about 5 s plus the looper's own work before
            // giving up.
            for (int i = 0; i < 1000 && !condition.call(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            // One more pass, so that an answer posted during the last sleep is still seen.
            ShadowLooper.idleMainLooper();
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            // Wraps only checked exceptions; the AssertionError from assertTrue is an Error and
            // passes through unchanged.
            throw new AssertionError(e);
        }
    }

    /** A name no other test used. */
    public static String unique(String prefix) {
        // An example result is "u7_42917". The counter keeps names apart within a run, and the
        // time suffix varies between runs.
        return prefix + NEXT.incrementAndGet() + "_" + System.nanoTime() % 100000;
    }

    /** MXSdk.init, then a user instance logged in with a token the server issued. */
    public static MXSdk login(String uid) {
        Result<String> init = new Result<>();
        MXSdk.init(RuntimeEnvironment.getApplication(), config(), init);
        // Waits for init to succeed before a user instance is created.
        init.get();
        MXSdk sdk = MXSdk.createUserInstance(10005, "appkey", uid, true, false);
        Result<Void> login = new Result<>();
        // The token must be issued for this same uid; another uid's token is refused with
        // TOKEN_INVALID.
        sdk.login(Native.serverIssueToken(uid), login);
        login.ok();
        return sdk;
    }

    /** What the SDKs' callers set: the package name as the sub app id. */
    public static MXConfig config() {
        MXConfig config = new MXConfig();
        config.setSubAppId(RuntimeEnvironment.getApplication().getPackageName());
        return config;
    }

    /**
     * One object serves every callback type. The fields are volatile because answers can come from
     * other threads, and done is never reset, so each call needs a new Result.
     */
    public static class Result<T> implements MXCallBack, MXValueCallBack<T>, MXDownloadCallback, MXProgressCallback {
        public volatile boolean done;
        public volatile T value;
        public volatile int code;
        public volatile String message;
        public volatile MXProgressInfo progress;

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onProgress(MXProgressInfo progressInfo) {
            // Progress does not set done: only a success or an error ends the wait.
            progress = progressInfo;
        }

        /** The value of a success. */
        public T get() {
            ok();
            return value;
        }

        public void ok() {
            await(() -> done);
            // code stays 0 unless onError ran, so any error fails here with its message.
            assertEquals("error: " + message, 0, code);
        }

        /** The code of an error. */
        public int error() {
            await(() -> done);
            // After a success this is 0, so callers compare it with the error they expect.
            return code;
        }
    }
}
