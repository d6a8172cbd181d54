package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The Unity bridge as UnityPlayerActivity sets it up and tears it down. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Matches a substring of any line logged under SDKService.TAG so far, so a line from an
     * earlier step still counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKService.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callsRunOnTheUiThreadUntilOnDestroy() {
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayer.MESSAGES.clear();

        // jniCall only posts the call to the main looper, so its error line appears only after the
        // looper is idled; the asserts on either side of the idle check exactly that.
        SDKService.jniCall("noSuchFunction", "{}");
        assertFalse(logged("error jni call: func=noSuchFunction"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("error jni call: func=noSuchFunction"));

        // jniCallSync answers without the looper being idled, and an unknown name returns a
        // mismatch text instead of logging an error.
        assertEquals("i am test function.", SDKService.jniCallSync("testRet", "{}"));
        assertEquals("Miss Match Function Name:other", SDKService.jniCallSync("other", "{}"));

        SDKService.sendJsonToUnity();
        assertTrue(UnityPlayer.MESSAGES.contains(
                "UnitySendMessage AndroidListener OnDefineFunction {\"code\":\"-1\",\"msg\":\"fail\"}"));

        // After onDestroy the posted call finds no instance: it logs the null instance and never
        // reaches the function lookup.
        unity.pause().stop().destroy();
        // a synchronous call leaves no bridge behind: later calls are still dropped
        assertEquals("i am test function.", SDKService.jniCallSync("testRet", "{}"));
        SDKService.jniCall("afterDestroy", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("SDKService instance is null."));
        assertFalse(logged("func=afterDestroy"));
    }
}
