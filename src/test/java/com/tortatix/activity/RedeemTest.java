package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.redeem.RoleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/** Redeem code and roles (through gcode's GCodeManager, to the fixed gmapi hosts). */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void redeemAValidAndAnInvalidCode() {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> ok = new AtomicReference<>();
        ActivitySDK.getInstance().redeemCodeVerify(activity, "GIFT2024SPRING", "{}", listener(ok));
        // A valid code is redeemed once. Repeating it gives 40002, and an unknown code gives
        // 40001.
        assertEquals("ok", ActTestSupport.await(ok));
        AtomicReference<String> again = new AtomicReference<>();
        ActivitySDK.getInstance().redeemCodeVerify(activity, "GIFT2024SPRING", "{}", listener(again));
        // The message argument awaits the answer first, so the condition reads a value that is
        // already set.
        assertTrue(ActTestSupport.await(again), ActTestSupport.await(again).startsWith("40002"));
        AtomicReference<String> bad = new AtomicReference<>();
        ActivitySDK.getInstance().redeemCodeVerify(activity, "NOPE", "{}", listener(bad));
        assertTrue(ActTestSupport.await(bad), ActTestSupport.await(bad).startsWith("40001"));
    }

    @Test
    public void rolesOfTheAccount() {
        // Started without a role, so the role set below is the only one the account has.
        Activity activity = ActTestSupport.start();
        // a role set without its VIP level, name or server name; the server knows it once it has redeemed a code
        ActivitySDK.getInstance().setGameUserInfo(activity, new GameUserInfo().setUid("90001").setToken("act-token")
                .setRoleId("r1").setRoleLevel("30").setServiceId("1"));
        AtomicReference<String> ok = new AtomicReference<>();
        ActivitySDK.getInstance().redeemCodeVerify(activity, "GIFT2024SUMMER", "{}", listener(ok));
        assertEquals("ok", ActTestSupport.await(ok));
        AtomicReference<List<RoleBean>> roles = new AtomicReference<>();
        // (user id, token, server id), as the game passes them
        ActivitySDK.getInstance().getRolesWithServerId(activity, "90001", "act-token", "1", new ActivitySDK.OnRolesListener() {
            public void onSuccess(List<RoleBean> list) { roles.set(list); }
            public void onFail(int code, String msg) { throw new AssertionError(code + " " + msg); }
        });
        List<RoleBean> list = ActTestSupport.await(roles);
        // The account has exactly one role, and it is the r1 set above.
        assertEquals(1, list.size());
        assertTrue(list.get(0).toString(), "r1".equals(list.get(0).getRoleId()));
    }

    /**
     * An answer becomes "ok" or "<code> <msg>", so assertions can match on the code prefix.
     */
    private static ActivitySDK.OnRedeemListener listener(AtomicReference<String> out) {
        return new ActivitySDK.OnRedeemListener() {
            public void onSuccess() { out.set("ok"); }
            public void onFail(int code, String msg) { out.set(code + " " + msg); }
        };
    }
}
