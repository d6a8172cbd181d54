package com.brimemex.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimemex.framework.base.log.Log;
import com.brimemex.framework.base.reflect.Reflect;
import com.brimemex.framework.base.reflect.ReflectException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The base library's log switch and reflection failures. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * The debug switch is static, so it is turned off after each test to keep later tests from
     * inheriting it.
     */
    @After
    public void debugOff() {
        Log.setDebug(false);
    }

    @Test
    public void oneDebugSwitchForEveryLog() {
        Log log = Log.getLog("Fatigue");
        // With debug off, nothing reaches the platform log under this tag.
        log.d("hidden");
        assertTrue(ShadowLog.getLogsForTag("Fatigue").isEmpty());

        // One static switch turns on output for a log that was created before it was set.
        Log.setDebug(true);
        log.e("shown", new RuntimeException("cause"));
        assertEquals(1, ShadowLog.getLogsForTag("Fatigue").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Fatigue").get(0).msg);
    }

    /**
     * The call has no checked exception to declare, so ReflectException must be unchecked for this
     * test to compile.
     */
    @Test(expected = ReflectException.class)
    public void reflectionFailureIsUnchecked() {
        Reflect.apply(new Object()).callMethod("noSuchMethod");
    }
}
