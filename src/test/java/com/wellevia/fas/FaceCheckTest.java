package com.wellevia.fas;

import static com.wellevia.cos.StorageTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.wellevia.fas.core.ErrorCode;
import com.wellevia.fas.core.FaceSdkManager;
import com.wellevia.fas.ui.FaceActivity;
import com.wellevia.fas.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The face check as the account SDK calls it (FaceSdkManager). Its detector is a native library
 * (libwm_fascore) that is not here: both init and the detect screen end where they load it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private static InitCallback into(final AtomicReference<String> result) {
        return new InitCallback() {
            public void onInitSuccess() {
                result.set("ok");
            }

            public void onInitFailed(int code, String message) {
                result.set("fail " + code);
            }
        };
    }

    @Test
    public void initChecksItsArgumentsThenReachesTheNativeDetector() {
        Application app = RuntimeEnvironment.getApplication();
        FaceSdkManager fas = FaceSdkManager.getInstance();
        AtomicReference<String> result = new AtomicReference<>();
        fas.init(app, "1001", "private-key", "http://face.example", into(result));
        assertEquals("fail " + ErrorCode.INIT_FAILED_HOST.getCode(), await(result));

        final AtomicReference<String> detect = new AtomicReference<>();
        fas.startDetect("ticket", new DetectCallback() {
            public void onSuccess(String token, byte[] video) {
                detect.set("ok");
            }

            public void onFailed(int code, String message) {
                detect.set("fail " + code);
            }
        }, null);
        assertEquals("fail " + ErrorCode.NO_INIT.getCode(), await(detect));

        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.set(error));
        try {
            fas.init(app, "1001", "private-key", "https://face.example", into(new AtomicReference<String>()));
            Throwable error = await(thrown);
            assertTrue(String.valueOf(error), error instanceof LinkageError);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void detectScreenStopsAtTheNativeDetector() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)
                .putExtra("key_app_id", "1001").putExtra("key_ticket", "ticket").putExtra("key_pri_key", "private-key")
                .putExtra("key_detect_index", 0);
        try {
            Robolectric.buildActivity(FaceActivity.class, intent).create();
            fail("the detector's native library is not here");
        } catch (Throwable error) {
            Throwable cause = error;
            while (cause != null && !(cause instanceof LinkageError)) {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(error), cause != null);
        }
    }

    @Test
    public void aSizeFitsWithinAndAroundItsTarget() {
        assertEquals(new Size(100, 75), new Size(4, 3).fitWithin(new Size(100, 100)));
        assertEquals(new Size(133, 100), new Size(4, 3).fitAround(new Size(100, 100)));
    }
}
