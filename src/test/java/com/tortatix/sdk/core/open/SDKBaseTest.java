package com.tortatix.sdk.core.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brimemex.onesdk.OneSDKTest;
import com.tortatix.sdk.core.param.OrderParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The legacy facade over OneSDK: init, login, reports, pay, lifecycle and logout. */
@RunWith(RobolectricTestRunner.class)
public class SDKBaseTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void legacyGameInitsLogsInReportsPaysAndLogsOut() throws Exception {
        Activity game = OneSDKTest.start().get();
        // The callbacks can arrive on other threads while await polls the list, so the list is
        // copy-on-write.
        final List<String> got = new CopyOnWriteArrayList<>();
        SDKBase sdk = SDKBase.getInstance(game);
        OneSDKTest.later();
        sdk.init(1001, "k7Hq2Lm9Xw4Rt8Zp3Vb6Nc1Yd5Fg0Js2Ae", new SDKInterface.InitCallBack() {
            public void initSucceed(String msg) { got.add("init"); }
            public void initFailed(String msg) { got.add("init failed " + msg); }
        });
        OneSDKTest.await("init", () -> got.contains("init"));
        sdk.setLogoutCallBack(new SDKInterface.LogoutCallBack() {
            public void succeed() { got.add("logout"); }
            public void failed(String msg) { got.add("logout failed"); }
        });

        OneSDKTest.later();
        sdk.doLogin(new SDKInterface.LoginCallBack() {
            public void succeed(String userId, String token, String a, String b) { got.add("login " + userId); }
            public void failed(String msg) { got.add("login failed"); }
            public void cancelled() { got.add("login cancelled"); }
        });
        // Idling brings up the login UI before the account signs in.
        ShadowLooper.idleMainLooper();
        OneSDKTest.accountSignsIn(game, 30001, 1);
        // The user id joins the channel id and the account id: 9 and 30001 give "9_30001".
        OneSDKTest.await("login", () -> got.contains("login 9_30001"));
        assertEquals("9_30001", sdk.getUserId());
        assertEquals(9, sdk.getChannelId());

        UserInfo role = new UserInfo();
        role.setRoleId("r30");
        role.setZoneId(2);
        sdk.submitUserInfo(SDKBase.UserInfoType.CREATE_ROLE, role, () -> got.add("create"));
        sdk.submitUserInfo(SDKBase.UserInfoType.LOGIN, role, () -> got.add("enter"));
        sdk.submitUserInfo(SDKBase.UserInfoType.ROLE_LEVEL_CHANGE, role, () -> got.add("level"));
        new SDKFoundation().onResume(() -> got.add("resume"));
        ShadowLooper.idleMainLooper();
        // The submit callbacks and onResume report through the main looper, so they are checked
        // only after idling it.
        assertTrue(got.toString(), got.containsAll(java.util.Arrays.asList("create", "enter", "level", "resume")));

        // an order without the game's order number is refused
        OneSDKTest.later();
        // An empty OrderParams has no game order number, so the pay fails instead of being
        // ordered.
        sdk.doPay(new OrderParams(), new SDKInterface.PayCallBack() {
            public void succeed(String o, String m) { got.add("paid"); }
            public void failed(String o, String m) { got.add("pay failed"); }
            public void cancelled(String o, String m) { got.add("pay cancelled"); }
            public void ordered(String o, String m) { got.add("ordered"); }
        });
        OneSDKTest.await("pay", () -> got.contains("pay failed"));

        OneSDKTest.later();
        sdk.doLogout();
        OneSDKTest.await("logout", () -> got.contains("logout"));
    }
}
