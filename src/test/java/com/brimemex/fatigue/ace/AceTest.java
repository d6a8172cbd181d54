package com.brimemex.fatigue.ace;

import static com.brimemex.fatigue.Compliance.await;
import static com.brimemex.fatigue.Compliance.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimemex.fatigue.Compliance;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.tencent.tersafe2.TP2Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Anti-cheat: the SDK is started from the server's config and follows the game's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AceTest {

    @Test
    public void aceStartsWithTheServersKeyAndFollowsTheGame() {
        // CALLS is static and shared by all tests, so it is cleared before the start-up call.
        TP2Sdk.CALLS.clear();
        android.app.Activity activity = Compliance.start();
        await(() -> TP2Sdk.CALLS.stream().anyMatch(call -> call.startsWith("initEx ")));
        // The key arrives encrypted with the app key; what the SDK gets is the plain key.
        String init = TP2Sdk.CALLS.get(TP2Sdk.CALLS.size() - 1);
        // The key must reach the SDK as exactly 32 lowercase hex characters.
        assertTrue(init, init.matches("initEx " + Compliance.APP_ID + " [0-9a-f]{32}"));

        String user = Compliance.newUser();
        // Only calls made after this point are compared, so the init calls do not count.
        int before = TP2Sdk.CALLS.size();
        OneFunctionSDK.setGameUserInfo(activity, new GameUserInfo.Builder().setUid(user).setServerId(5).setRoleId("r1")
                .setToken("session").build());
        OneFunctionSDK.onStop();
        OneFunctionSDK.onStart();
        idle();
        // Order matters: the login comes first, then a pause for onStop and a resume for onStart.
        assertEquals(List.of("onUserLogin 99 5 " + user + " r1", "onAppPause", "onAppResume"),
                TP2Sdk.CALLS.subList(before, TP2Sdk.CALLS.size()));
    }
}
